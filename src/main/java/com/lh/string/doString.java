/*
 * Collects string and file helpers. Some handle null, blank, padding and truncation, or make
 * zero-padded IDs. Some double single quotes for SQL text and convert characters between the
 * Unicode range 0x0E01–0x0E5B and single-byte codes 0xA1–0xFB. Others rename or write files. The
 * instance methods checkForSQL, renameFile and replaceQuote call replace or String.replace; the
 * rest are static, keep no state, and any of them can be called on its own.
 */
package com.lh.string;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.StringTokenizer;

public class doString {

  // Check User Input to prevent SQL injection attack
	public String checkForSQL(String strValue) {
	    // Null and empty both give ""; otherwise each single quote is doubled, e.g. O'Neil becomes
	    // O''Neil, and the result is trimmed.
	    if(strValue == null)
	   	 strValue = "";
	    else if(!strValue.equals("")) {
	   	 //replace single quote by double single quote, SQL
	   	 //statement uses single quote to signify string rather than double quote!
	   	 strValue = replace(strValue, "'", "''");
	    } else
	   	 strValue = "";
	    strValue = strValue.trim();
	    return strValue;
	}
        // end function


  // Check Number of IID to put 0
  public static String checkNumber (int m_intNumber) {
  	String strNumber = "";
        strNumber = Integer.toString (m_intNumber);
        // Pads to at least two characters, e.g. 5 gives "05" while 12 stays "12".
        if (m_intNumber < 10)
           strNumber = "0"+strNumber;
	strNumber = strNumber.trim();

 	return strNumber;
  }
// end function


  // Check String to skip the null
  public static String checkString (String strValue) {
  	try {
   	if (strValue == null) strValue = "";
   	strValue = strValue.trim();
   	// A string that holds a character in 0xA1–0xFB is re-decoded by DisplayThai; if that encoding
   	// is unsupported, the exception is swallowed and the trimmed value is returned.
   	if (isMS874 (strValue))
   	  strValue = DisplayThai (strValue);
  	} catch (UnsupportedEncodingException e) {}
 	return strValue;
  }
// end function

  // Check String to skip the null
  public static String checkString (String strValue,int intLENGTH) {
  	String strNEW = "";

   	if (strValue == null) strNEW = "";
   	else strNEW = strValue;

   	strNEW = strNEW.trim();
  	int intLenOLD = strNEW.length();

	// The result is always exactly intLENGTH characters, space-padded or cut, e.g. ("ab",4) gives
	// "ab  " and ("abcdef",3) gives "abc".
	char[] cNEW = new char [intLENGTH];
	for (int intIndex = 0; intIndex < intLENGTH; intIndex++) {
		cNEW[intIndex] = ' ';
	}

	for (int intIndex=0; intIndex < intLenOLD; intIndex++) {
		if (intIndex < intLENGTH )
			cNEW[intIndex] = strNEW.charAt(intIndex);
	}
 	return (new String(cNEW, 0, intLENGTH));
  }
  // end function

  // Check String to skip the null
  public static String checkString (String strValue, String strReplaceHOLDER) {

   	if (strValue == null) strValue = "";
   	strValue = strValue.trim();
   	// A blank or null value is replaced by strReplaceHOLDER; any other value is returned trimmed.
   	if (strValue.equals("")) strValue = strReplaceHOLDER;
 	return strValue;
  }
  // end function




  // Create ID
  public String createID (int m_intID, int m_intLenght) {
        int loop = 0;
  	String strNumber = null;
        strNumber = Integer.toString (m_intID);

  	int intLen = strNumber.length();

  if (intLen != 0) {
        // Left-pads with zeros up to m_intLenght, e.g. (7,3) gives "007"; longer numbers are never
        // cut.
        for (loop=intLen;loop<m_intLenght;loop++) {
           strNumber = "0"+strNumber;
          }
        }
  	strNumber = strNumber.trim();
 	return strNumber;
  }
  // end function


  // Rename File
  public String renameFile (String m_strFile, String m_strPathDoc) throws Exception  {
  	String strNewFile = null;

        Date myDate = new Date();
	String m_strOldFile = m_strFile;
        m_strFile = replace(m_strFile," ","_");

        // The new name is the current time in milliseconds, an underscore and the name with spaces
        // turned into underscores, e.g. "my doc.pdf" becomes "1700000000000_my_doc.pdf".
        strNewFile = myDate.getTime() + "_" + m_strFile;
  	File fileOLD = new File (m_strPathDoc, m_strOldFile);
  	File fileNEW = new File (m_strPathDoc, strNewFile);
	// Any existing file with the target name is removed first so that renameTo can succeed.
	fileNEW.delete();
        if (!fileOLD.renameTo ( fileNEW ))
           throw new IOException ("Cannot rename " + fileOLD + " to " + fileNEW);

 	return strNewFile;
  }
  // end function

  // Next ID
  public String nextID (int m_intID, int m_intLenght) {
        int intLoop = 0;
  	String strNumber = null;
  	// Same padding as createID but on the next number, e.g. (41,4) gives "0042".
  	m_intID = m_intID+1;
        strNumber = Integer.toString (m_intID);

  	int intLen = strNumber.length();

  if (intLen != 0) {
        for (intLoop=intLen; intLoop < m_intLenght; intLoop++) {
           strNumber = "0"+strNumber;
          }
        }
  	strNumber = strNumber.trim();
 	return strNumber;
  }
// end function


  // Display Number
  public static String displayNumber(String format, double number) {
  	String outputstring = "";

    // Zero skips the pattern, so "#,##0.00" with 0 gives "0", not "0.00".
    if (number == 0) outputstring = "0";
    else {
	DecimalFormat formatter = new DecimalFormat(format);
    	outputstring = formatter.format(number);
    }
    return outputstring;
  }
// end function

  // MS874ToUnicode
  public static String DisplayThai (String strSTRING) throws UnsupportedEncodingException {
  	if (strSTRING == null) strSTRING = "";
  	strSTRING = strSTRING.trim();
        if (!strSTRING.equals("")) {
        // Each char is taken as an ISO-8859-1 byte and the bytes are decoded as TIS620; strings
        // with no char in 0xA1–0xFB come back only trimmed.
        if (isMS874 (strSTRING))
 	  return (strSTRING != null) ? new String(strSTRING.getBytes("ISO8859_1") , "TIS620") : "";
        else
          return strSTRING;
    	} else
    	  return strSTRING;
 }
// end function



  // IS MS874
  public static boolean isMS874 (String strSTRING) {
        int intCODE;

	StringBuffer strBUFF = new StringBuffer (strSTRING);
	boolean blnRESULT = false;

	for (int intLOOP = 0; intLOOP < strSTRING.length(); intLOOP++) {
	  	intCODE = strBUFF.charAt(intLOOP);
		// Returns true at the first char in 0xA1–0xFB; an empty string gives false.
		if ( (0xA1 <= intCODE) && (intCODE <= 0xFB) ) {
           		blnRESULT = true;
           		break;
        	}

	}
        return blnRESULT;
  }
// end function

  // MS874ToUnicode
  public static String MS874ToUnicode (String strSTRING) {

        int intCODE;

	StringBuffer strBUFF = new StringBuffer (strSTRING);

	for (int intLOOP = 0; intLOOP < strSTRING.length(); intLOOP++) {
	  	intCODE = strBUFF.charAt(intLOOP);
		if ( (0xA1 <= intCODE) && (intCODE <= 0xFB) ) {
           		// Maps 0xA1–0xFB into 0x0E01–0x0E5B, e.g. 0xA1 becomes 0x0E01; other chars are
           		// left as they are.
           		strBUFF.setCharAt(intLOOP, (char) ((0x0E00 + intCODE) - 0x00A0) );   // +3424
        	}

	}
        strSTRING = strBUFF.toString();

        return strSTRING;
  }
// end function
  
   
   public String replace(String text, String repl, String with) {
  		int intPOS = text.indexOf(repl);
  		int stpos = 0;
  		int spos = 0;
  		if(intPOS==-1) {
  			return text;
  		}
  		// The search resumes after the inserted text, so replacing "'" with "''" does not rescan
  		// the quotes it just added.
  		while((spos=text.indexOf(repl,stpos))!=-1) {
  			text = text.substring(0,spos)+with+text.substring(spos+repl.length());
  			stpos = spos + with.length();
  		}
  		return text;
 	}// end function
 	
  // Replace Quote
  public String replaceQuote(String strSTRING) {
  	StringBuffer strbuff = new StringBuffer(); 
  	// After this step no double quote is left, so the tokenizer yields the whole string as one
  	// token; the appended "''" is then cut off again, giving e.g. a"b becomes a''b.
  	strSTRING = strSTRING.replace("\"", "''");
  	StringTokenizer st = new StringTokenizer(strSTRING,"\"");
  	while(st.hasMoreTokens()) {
  		strbuff.append((st.nextToken())+"''");
  	}
        String str = strbuff.toString();
        int len = str.length()-2;
        if(len>0) {
        	str = str.substring(0,len);
	}

        return str;
  }
 	
  // SpecialsToMS874
  public static String SpecialsToMS874 (String strSTRING) {

        int intCODE;

	StringBuffer strBUFF = new StringBuffer (strSTRING);

	for (int intLOOP = 0; intLOOP < strSTRING.length(); intLOOP++) {
	  	intCODE = strBUFF.charAt(intLOOP);
		// Subtracting 0xFF00 maps 0xFFA1–0xFFFB down to 0xA1–0xFB, the range the other converters
		// use.
		if ( (0xFFA1 <= intCODE) && (intCODE <= 0xFFFB) ) {
           		strBUFF.setCharAt(intLOOP, (char) (intCODE - 0xFF00) );
        	}

	}
        strSTRING = strBUFF.toString();

        return strSTRING;
   }
// end function

   // StringToFile
   public static  void StringToFile(String strPath,String strSTRING) throws IOException {
  	FileOutputStream filOUT = null;
  	DataOutputStream dosOUT = null;
  	// Splitting on newlines drops empty lines, so "a\n\nb" is written as "a\nb\n".
  	StringTokenizer st = new StringTokenizer(strSTRING,"\n");
        try {
  		filOUT = new FileOutputStream(strPath);
  		dosOUT = new DataOutputStream(filOUT);
  		while(st.hasMoreTokens()) {
               		// writeBytes keeps only the low byte of each char.
               		dosOUT.writeBytes(st.nextToken()+"\n");
		}
    		dosOUT.close();
    		filOUT.close();
    		// Nulling the streams after closing stops the finally block from closing them a second
    		// time.
    		dosOUT = null;
    		filOUT = null;

        } catch (IOException e) {
          throw e;
        } finally {
          if (dosOUT != null) dosOUT.close();
          if (filOUT != null) filOUT.close();
        }
  }
 	
  	public static String substring(String str, int len) {
  		String nstr = str;
  		
  		if(str.length()>len) {
  			nstr = str.substring(0,len);
  		}
  		return nstr;
  	}// end function
  	
  	
  	public static String substring(String str, int begindex, int endindex) {
  		String nstr = "";
  		
  		int len = str.length();
  		
  		// The end index is clamped to the length; a begin index at or past the length, or any
  		// other bad range, gives "".
  		if(begindex<len) {
  			if(endindex>len) {
  				endindex = len;
  			}
  			try {
  				nstr = str.substring(begindex, endindex);
  			} catch(Exception e) {
  			}
  		}
  		
  		return nstr;
  	}// end function

  // TextToString
  public static String TextToString(String strSTRING) {
  	StringBuffer strbuff = new StringBuffer(); 
  	// Splits on whitespace and joins with single spaces plus a trailing one, e.g. "a  b\n" gives
  	// "a b ".
  	StringTokenizer st = new StringTokenizer(strSTRING);
  	String str = "";
  	while(st.hasMoreTokens()) {
  		strbuff.append((st.nextToken())+" ");
  	}
        str = strbuff.toString();
        return str;
  }
  	
  	public static String trim(String val) {
  		if(val==null) {
  			val = "";
  		}
  		val = val.trim();
  		return val;
  	} // end function
  	
  // UnicodeToMS874
  public static String UnicodeToMS874 (String strSTRING) {

        int intCODE;

	StringBuffer strBUFF = new StringBuffer (strSTRING);

	for (int intLOOP = 0; intLOOP < strSTRING.length(); intLOOP++) {
	  	intCODE = strBUFF.charAt(intLOOP);
		// Reverse of MS874ToUnicode, e.g. 0x0E01 becomes 0xA1.
		if ( (0x0E01 <= intCODE) && (intCODE <= 0x0E5B) ) {
           		strBUFF.setCharAt(intLOOP, (char) (intCODE - 0x0E00 + 0x00A0) );   // -3424
        	}

	}
        strSTRING = strBUFF.toString();

        return strSTRING;
   }
// end function
}
//===================================================================================================
