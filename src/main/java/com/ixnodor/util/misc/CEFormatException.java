package com.ixnodor.util.misc;

import java.io.IOException;

/**
 * Extending IOException lets it pass through stream-reading methods that already declare
 * IOException.
 */
public class CEFormatException extends IOException
{
	/**
	 * Constructs a <code>CEFormatException</code> with the specified detail message.
	 *
	 * @param   s   the detail message.
	 */
	public CEFormatException(String s) {
		super(s);
	}

}
