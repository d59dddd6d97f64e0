/*
 * A serializable tree node with a name, an id and a selection flag; its children sit in an untyped
 * list and are cast back to Feature on access. Selection is handled recursively:
 * isPartiallySelected searches the subtree for any selected node, and clearAll unselects the whole
 * subtree. Lookup by id comes in two depths: getChild(String) checks direct children only, while
 * getFeatureById searches every descendant.
 */
package com.ixnodor.license;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Feature implements Serializable
{
    String name;
    String id;
    boolean selected = false;
    List children = new ArrayList();

    public Feature(String name)
    {
        this.name = name;
    }

    public void setName(String n)
    {
        name = n;
    }

    public String getName()
    {
        return name;
    }

    public void setId(String i)
    {
        id = i;
    }

    public String getId()
    {
        return id;
    }

    public void setSelected(boolean s)
    {
        selected = s;
    }

    public boolean isSelected()
    {
        return selected;
    }


    /**
     * True if this node or any descendant is selected, so a selected parent reports true even when
     * all its children are clear; the search stops at the first hit.
     */
    public boolean isPartiallySelected()
    {
        if ( isSelected() ) return true;
        for (int i=0; i < getChildCount(); i++)
        {
            Feature f =  getChild(i);
            if ( f.isPartiallySelected() ) return true;
        }
        return false;
    }

    public void addFeature(Feature f)
    {
        children.add(f);
    }

    public int getChildCount()
    {
        return children.size();
    }

    /**
     * Returns the live list itself, so changes made through it bypass addFeature.
     */
    public java.util.List getChildren()
    {
        return children;
    }

    public void clearAll()
    {
        clear();
        for (int i=0; i < getChildCount(); i++)
        {
            Feature f =  getChild(i);
            f.clearAll();
        }
    }


    public void clear()
    {
        selected = false;
    }


    public Feature getChild(int n)
    {
        return (Feature)children.get(n);
    }

    /**
     * Each direct child must have a non-null id, since equals is called on the child's id; the
     * first match wins and null means no child matched.
     */
    public Feature getChild(String id)
    {
        for (int i=0; i<children.size(); i++)
        {
            Feature f = (Feature)children.get(i);
            if ( f.getId().equals(id) ) return f;
        }
        return null;
    }

    /**
     * Depth-first and pre-order: a child is tested before its own subtree, and an earlier child's
     * whole subtree before later siblings; this node's own id is never compared.
     */
    public Feature getFeatureById(String id)
    {
        for (int i=0; i<children.size(); i++)
        {
            Feature f = (Feature)children.get(i);
            if ( f.getId().equals(id) ) return f;

            Feature f1 = f.getFeatureById(id);
            if ( f1 != null ) return f1;
        }
        return null;
    }

}
