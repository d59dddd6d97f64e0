package com.ixnodor.license;

import com.ixnodor.transform.util.IOUtil;
import com.ixnodor.transform.util.io.FileUtil;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.PrintStream;
import java.io.Reader;
import java.io.StringReader;
import java.security.PrivateKey;
import java.security.PublicKey;

/**
 * Class for reading and writing license keys and license strings.
 * 
 */

public class LicenseEncoder
{ 
   /**
    * These are resource names resolved through the hook, not key text.
    */
   private String pubStr,privStr; 
   private ResourceHook res; 
   public LicenseEncoder(String pubStr,String privStr,ResourceHook hook) { 
      this.pubStr = pubStr; 
      this.privStr = privStr; 
      res = hook; 
  } 
  /** Creates a protect param from disk file
   * @param licfile License file name
   * @return protect param object
   * @exception LicenseException is thrown on error
   */
   public ProtectParam readLicenseFile(String licfile)  throws LicenseException{ 
      String encoded = readFromFile(licfile);
      return readLicenseString(encoded);
   }

   /** Creates a protect param from the string containing license
    * information
    * @param fullString - string containing license
    * @return new protect param object
    * @throws LicenseException is thrown on error
    */
   public ProtectParam readLicenseString( String fullString ) throws LicenseException {
     String encoded = fullString;
     // Input starting with "<[" is treated as wrapped and its marker lines are removed first.
     // Otherwise the string is used as the encoded body.
     if ( fullString.startsWith("<[") )
        encoded = unWrapLicenseString(fullString);
     // A signature that does not verify throws LicenseException with LICENSE_ERROR.
     PublicKey pub = getPublicKey(pubStr); 
     if (pub != null) {
        ProtectParam prot = new ProtectParam();
        if (prot.decodeSigned(encoded,pub))
            return prot;
     }
     return null;
  }  


  /** Creates a string containing license information
   * @param prot protect param object
   * @return string containing encoded license information
   * @throws LicenseException is thrown on error
   */
  public String writeLicenseString( ProtectParam prot) throws LicenseException { 
    PrivateKey priv = getPrivateKey(privStr);
    String encoded = prot.encodeSigned(priv);
    // The result has StartEncoding and EndEncoding marker lines around the body, each line ending
    // in a newline.
    return wrapLicenseString( encoded );
  }

  /** Creates a disk file containing license information
   * @param prot protect param object
   * @param licfile name of the file to be written to
   * @throws LicenseException is thrown on error
   */
  public void writeLicense( ProtectParam prot , String licfile )
   throws LicenseException { 
    String enc = writeLicenseString( prot );
    writeToFile( licfile, enc );
  }

  private static void writeToFile(String filename,String s)
   throws LicenseException {
    try { 
      FileOutputStream  fw = new FileOutputStream(filename); 
      PrintStream ps = new PrintStream(fw);
      // The file gets the bare encoded text without markers. readFromFile still accepts it,
      // because unwrapping text with no markers returns its lines joined.
      String result = unWrapLicenseString( s );
      ps.print(result);
      ps.flush();
      fw.close(); 
      // Runs only after the stream is closed, so the file already holds its final content.
      FileUtil.elevateFileUserPermission(filename);
    } catch (java.io.IOException e) {
      LicenseMessage.throwError(LicenseMessage.FILE_WRITE_ERROR);
    }
  }

  private static String wrapLicenseString(String str) {
    StringBuffer result = new StringBuffer();
    result.append("<[StartEncoding]>").append("\n");
    result.append(str).append("\n");
    result.append("<[EndEncoding]>").append("\n");
    return result.toString();
  } 

  private static String readFromFile(String filename) throws LicenseException
  {
    try
    {
      String fileContent = IOUtil.readFileAsString(filename);
      return unWrapLicenseString(fileContent);
    }
    catch ( IOException ioe )
    {
      throw new LicenseException(ioe.getMessage(), ioe);
    }
  }
  
  
  private static String unWrapLicenseString(String str) throws LicenseException
  {
    return unWrapLicenseString(new StringReader(str));
  }

  /**
   * Trims each line and joins non-marker lines with no separator, so line breaks inside the body
   * are dropped. Text before StartEncoding is kept too. Reading stops at EndEncoding. The result
   * is returned when both markers or neither were seen; only one of them gives
   * NOT_A_VALID_LICENSE_FILE.
   */
  private static String unWrapLicenseString(Reader rd) throws LicenseException { 
    StringBuffer out = new StringBuffer();
    try
    {
      BufferedReader reader = new BufferedReader(rd);
      String line;
      boolean start = false;
      boolean end = false;
      while ((line = reader.readLine())!=null) {
          line = line.trim();
          // A marker is any line that both starts with "<[" and ends with "]>". Unknown markers
          // such as "<[Other]>" are dropped.
          if ((!line.startsWith("<[")) || (!line.endsWith("]>"))) {
              out.append(line); 
              continue;
          }

          String code = line.substring(2, line.length() - 2);
          code = code.trim();
          if (code.compareToIgnoreCase("StartEncoding")==0)
            start = true;
          else
          if (code.compareToIgnoreCase("EndEncoding")==0)
          {
            end = true;
            break;
          }
      }
      rd.close();
      if ( start == end )
        return out.toString();
    } catch (java.io.IOException e) {
      LicenseMessage.throwError(LicenseMessage.FILE_READ_ERROR );
    }
    // Reached only when exactly one marker appeared. throwError always throws, so the return below
    // never runs.
    LicenseMessage.throwError(LicenseMessage.NOT_A_VALID_LICENSE_FILE );
    return null;
  } 

  /**
   * The resource must hold a Java-serialized key object. Any failure to read or cast it becomes
   * LICENSE_KEY_CORRUPTION.
   */
  private PublicKey getPublicKey(String resourceName) throws LicenseException { 
      InputStream inputStream = null; 
      try { 
          inputStream = res.getResourceStream(resourceName); 
          ObjectInputStream ois = new ObjectInputStream(inputStream);
          PublicKey pub = (PublicKey) ois.readObject(); 
          return pub; 
      } catch (Exception e) { 
          LicenseMessage.throwError(LicenseMessage.LICENSE_KEY_CORRUPTION);
          e.printStackTrace();
      } finally { 
          if ( inputStream != null ) { 
              try { 
                  inputStream.close(); 
              } catch (IOException e1) {} 
          } 
      } 
      return null;
  } 

  private PrivateKey getPrivateKey(String resourceName) throws LicenseException { 
      try { 
          InputStream inputStream = res.getResourceStream(resourceName); 
          ObjectInputStream ois = new ObjectInputStream(inputStream);
          return (PrivateKey) ois.readObject();
      } catch (Exception e) { 
          LicenseMessage.throwError(LicenseMessage.LICENSE_KEY_CORRUPTION);
          e.printStackTrace();
      }
      return null;
  }

}
