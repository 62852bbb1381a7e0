package com.lh.util;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.Base64;
import java.util.Date;
import java.util.StringTokenizer;

/**
 * Class นี้รวม function สำหรับจัดการข้อความ
 */
public class doString
{
  /**
   * ตรวจสอบ string ที่ส่งมา ว่าเป็น <code>null</code> ถ้าใช่ เปลี่ยนค่าเป็นช่องว่าง
   * จากนั้นแทนเครื่องหมาย ' ด้วย ''
   * @param value ข้อความ
   * @return สตริงที่ถูกจัดการเเล้ว
   */
  public  String checkForSQL(String value)
  {
          // null gives "" before anything else. Quotes are doubled before trimming, e.g. " O'Neil
          // " becomes "O''Neil".
          if (value == null)
          {
            value =  "";
          }
          else if (!value.equals(""))
          {
            value = this.replace( value, "'", "''" );
          }
          else
          {
            value = "";
          }
          value = value.trim();
          return value;
  } // end function

  /**
   * ตรวจสอบ ค่าที่สัมบูรณ์ int เป็น 2 digit ถ้าเล็กกว่า 10 ให้เว้นช่องด้านหน้าด้วย '0'
   * @param number ค่า int
   * @return  ค่า สตริง ของ int ที่ set จากให้เป็น 2 digit
   */
  public static String checkNumber(int number)
  {
        String result = "";
        result = Integer.toString(number);
        // Only values below 10 are padded: 7 gives "07", 42 stays "42", 123 stays "123".
        if (number<10) {result="0"+result;}
        result = result.trim();
        return result;
  } // end function

  /**
   * ตรวจสอบ สตริ่ง ถ้าเป็น null ให้เป็น ช่องว่าง
   * @param value ข้อความ
   * @return ข้อความ
   */
  public static String checkString (String value)
  {
          if (value == null) value="";
          value = value.trim();
          return value;
  } // end function

  /**
   * ตรวจสอบ ข้อความ ถ้าเป็น null ให้เป็น ช่องว่าง ถ้า สั้น กว่า len ที่กำหนด จะเว้น
   * ด้านหลัง ด้วย ช่องว่าง จนเต็มความยาว
   * @param value ข้อความ
   * @param len ความยาว
   * @return  ข้อความ
   */
  public static String  checkString (String value, int len)
  {
          String trimStr = "";
          if (value == null) {trimStr="";}
          else trimStr = value;
          trimStr = trimStr.trim();
          int ln = trimStr.length();
          // The result is always exactly len chars: ("ab",4) gives "ab  " and ("abcdef",4) gives
          // "abcd". A negative len throws NegativeArraySizeException.
          char cs[] = new char[len];

          for(int i=0;i<len;i++)
            cs[i] = ' ';

          for(int i=0;i<ln;i++)
            if(i<len)
              cs[i] = trimStr.charAt(i);

          return new String(cs,0,len);
  } // end function

  /**
   * ตรวจสอบ ข้อความ ถ้าเป็น null หรือ บรรจุ ช่องว่าง ให้เป็น ค่าที่ส่งไป
   * @param value ค่าข้อความ
   * @param strreplace ค่าที่แทน
   * @return ค่าข้อความ
   */
  public static String checkString (String value, String strreplace)
  {
          if (value == null) value="";
          value = value.trim();
          // Whitespace-only input counts as empty. The replacement is returned as given, without
          // trimming.
          if (value.equals("")) value = strreplace;
          return value;
  } // end function

  /**
   * สร้าง id ให้เป็นความยาวเต็ม
   * ใส 0 ด้านหน้า จนได้ len ที่ต้องการ
   * @param id ค่า id
   * @param len ความยาว
   * @return id ที่ len ยาวเต็มที่
   */
  public String createID(int id , int len)
  {
        String stmp = null;
        stmp = Integer.toString(id);
        // Left-pads with zeros to len: (42,5) gives "00042". Ids already len digits or longer come
        // back unchanged.
        int fsize = stmp.length();
        if (fsize!=0)
          for (int i=fsize;i<len;i++)
            stmp = "0"+stmp;
        stmp = stmp.trim();
     return stmp;
  } // end function

  /**
   * แสดงตัวเลขให้เป็น format
   * @param pattern รูปแบบตัวเลข
   * @param dnum ค่า ตัวเลข
   * @return ตัวเลข ที่ remake แล้ว
   */
   public static String displayNumber(String pattern,double dnum)
   {
     String stmp = "";
     // Zero skips the pattern, so ("#,##0.00", 0) gives "0" rather than "0.00". -0.0 also compares
     // equal to 0.
     if (dnum==0)
     {
       stmp = "0";
     }
     else
     {
       DecimalFormat decimalFormatter = new DecimalFormat(pattern);
       stmp = decimalFormatter.format(dnum);
     }
     return stmp;
   } // end function


  /**
   * แสดง ภาษาไทย ให้ Java map กลับ
   * @param Thai ภาษาไทย
   * @return ภาษาไทย
   * @throws UnsupportedEncodingException ข้อมูลได้
   */
  public static String DisplayThai(String Thai)throws UnsupportedEncodingException{
      // Takes a string whose chars each hold one byte, as when TIS620 bytes were read as
      // ISO-8859-1. It recovers those bytes and decodes them as TIS620. null gives "".
      return ((Thai != null) ? new String(Thai.getBytes("ISO8859_1"),"TIS620"): "");

  }


  /**
   * ทำภาษาไทยปกติ Characters to unicode ทำภาษาไทยเป็น unicode
   * @param s ข้อความ
   * @return ข้อความ
   */
  public static String MS874ToUnicode(String s)
  {
      StringBuffer strTemp = new StringBuffer(s);
      for (int i = 0; i < s.length(); i++)
      {
        int code = strTemp.charAt(i);

        // TIS620 Thai bytes 0xA1..0xFB map to U+0E01..U+0E5B, an offset of 3424: 161 becomes 3585.
        // Any char in this range is shifted, including Latin-1 symbols that were never Thai.
        if(161 <= code && code <=251)
        {
          strTemp.setCharAt(i, (char) (code + 3424) );
        }
      }
    return strTemp.toString();
  }

  /**
   * ใช้กับ ค่าตัวเลขของ id เช่น ใน ตาราง inpaint 5=02113000 ,
   *      ไปรับ oin_id=5  มา แล้ว ใช้ function นี้  ได้ ค่าใหม่เป็น id ตัวต่อมา แล้ว create
   *      ขึ้นมาใหม่ เป็น 02113001
   * @param id id
   * @param len ความยาว
   * @return  id
   */
  public String nextID(int id,int len)
   {
         String stmp = null;
         // Adds one before padding: (5,8) gives "00000006".
         id=id+1;
         stmp = Integer.toString(id);
         int fsize = stmp.length();
         if (fsize!=0)
           for (int i=fsize;i<len;i++)
             stmp = "0"+stmp;
         stmp = stmp.trim();
         return stmp;
   } // end function

  /**
   * เปลี่ยน ชื่อ ไฟล์ ถ้ามี ให้เป็น เวลาด้านหน้า + _  + ชื่อไฟล์ที่แก้ช่องว่างกับ _ แล้ว
   * @param filename ชื่อไฟล์
   * @param fileurl URL
   * @return ชื่อไฟล์ที่เราปรับให้มันอ่านไต้ง่ายขึ้น
   * @throws Exception การอ่านไฟล์ ผิดพลาด
   */
  public String renameFile(String filename,String fileurl) throws Exception
  {
    Date ntime = new Date();
    String ofilename = filename;
    filename = replace(filename," ","_");
    // The new name is the millisecond timestamp, "_", then the name with spaces turned into
    // underscores, e.g. "my file.pdf" becomes "<millis>_my_file.pdf". The old file is still looked
    // up by its original name.
    String nfilename = String.valueOf(ntime.getTime())+"_"+filename;

    File ofile =  new File(fileurl,ofilename);
    File nfile =  new File(fileurl,nfilename);
    // Removes any file already holding the new name, because File.renameTo can fail when the
    // target exists.
    nfile.delete();
    // On failure the original file keeps its old name and an IOException is raised.
    if (!ofile.renameTo(nfile))
      throw new IOException("Cannot rename " + ofile + " to " + nfile);
    return nfilename;
  } // end function

  /**
   * แทน substring ของ ที่อื่น
   * @param source ข้อความแท้ๆ
   * @param subject ข้อความย่อยที่ต้องการ
   * @param object ข้อความย่อย ตัวที่ให้เราไป replace
   * @return ข้อความที่ replace แล้ว
   */
  public String replace(String source,String subject,String object)
  {
  int i = source.indexOf(subject);
  if(i==-1) return(source);

   int current_position = 0;
   while ((i = source.indexOf(subject, current_position)) != -1)
   {
      source = source.substring(0, i) + object + source.substring(i + subject.length());
      // The search resumes after the inserted text, so a replacement that contains subject isn't
      // scanned again: replace("a","a","aa") gives "aa".
      current_position = i + object.length();
    }
  return(source);
  } // end function

  /**
   * แทนเครื่องหมาย " ด้วย ''
   * @param text ข้อความ input
   * @return String ข้อความที่ เป็น " จะกลายเป็น  '' แทน
   */
  public  String replaceQuote(String text)
  {
    StringBuffer strbuff = new StringBuffer();
    // Every double quote becomes two single quotes, e.g. say "hi" becomes say ''hi''. After this
    // no '"' remains, so the tokenizer below sees the whole text as one token.
    text = text.replace("\"", "''");
    StringTokenizer st = new StringTokenizer(text, "\""); // Tokenizer
    while (st.hasMoreTokens()) {
      strbuff.append(st.nextToken()+"''");
  }
     String strtok =strbuff.toString();
      // ตัด '' ตัวสุดท้ายออก
      int l = strtok.length()-2;
      // Strips the "''" appended after the last token. For "" there is no token, and the result
      // stays "".
      if(l>0){
      strtok = strtok.substring(0,l);
      }
    return strtok;

  } //end replaceQuote()




  /**
   * แปลงภาษาไทย จาก  unicode เป็น java
   * @param s ข้อความ
   * @return ข้อความ
   */
  public static String SpecialsToMS874(String s)
  {
    StringBuffer strTemp = new StringBuffer(s);
    for (int i = 0; i < s.length(); i++)
    {
      int code = strTemp.charAt(i);
      // A negative byte cast to char sign-extends into U+FF80..U+FFFF. This turns U+FFA1..U+FFFB
      // back into U+00A1..U+00FB, e.g. 65441 becomes 161.
      if(65441 <= code && code <=65531)
      {
        strTemp.setCharAt(i, (char) (code - 65280) );
      }
    }

    return strTemp.toString();
  } // end function

  /**
   * สตริ้ง ไป เขียนไฟล์ เวอ
   * @param fileName ชื่อไฟล์
   * @param text ข้อความที่จะเขียนลงไฟล์
   * @throws IOException การเขียนไฟล์ error
   */
  public  static void StringToFile(String fileName,String text) throws IOException
  {
   FileOutputStream fileOut = null;
   DataOutputStream dout = null;
   // StringTokenizer drops empty lines, and each kept line gets "\n", so "a\n\nb" is written as
   // "a\nb\n". writeBytes keeps only the low byte of each char.
   StringTokenizer st = new StringTokenizer(text, "\n");
   try{
       fileOut = new FileOutputStream(fileName);
       dout = new DataOutputStream(fileOut);

       while (st.hasMoreTokens()) {
        dout.writeBytes(st.nextToken()+"\n");
       }

       dout.close();
       fileOut.close();
       // Nulling after the explicit close keeps the finally block from closing the streams a
       // second time.
       dout=null;
       fileOut=null;
   }
   catch(IOException e){
    throw e;
   }
   finally {
       if( dout != null )
         dout.close();
       if( fileOut != null )
         fileOut.close();
   }
  } // end function

  /**
   * อ่าน ข้อความ แบบไม่ error
   * @param value ข้อความ
   * @param len ความยาว
   * @return ข้อความตามความยาวที่รับมา
   */
  public static String substring(String value,int len)
  {
    String nstr = value;
    // Shorter strings come back unchanged; value must not be null.
    if (value.length()>len) nstr = value.substring(0,len);
    return nstr;
  } // end function

  /**
   * อ่าน จากต่างๆ ของ ข้อความ แบบไม่ error
   * @param value ข้อความ
   * @param begindex รีดข้อความ'จุดเริ่มต้น
   * @param endindex รีดข้อความ'จุดสิ้นสุด
   * @return ข้อความตามสายที่เราต้องการ
   */
  public static String substring(String value,int begindex,int endindex)
  {
    String nstr = "";
    int len = value.length();
    // A start at or past the end gives "". The end is clamped, so ("abc",1,10) gives "bc". Other
    // bad ranges, such as begin after end, are caught and give "".
    if (begindex<len)
    {
      if (endindex>len) endindex = len;
      try {  nstr = value.substring(begindex,endindex); } catch(Exception e){ }
    }
    return nstr;
  } // end function

  /**
   * Text to String  con
   * @param text ข้อความ input
   * @return String ข้อความ
   */
  public static String TextToString(String text)
  {
    StringBuffer strbuff = new StringBuffer();
    // The default delimiters are space, tab, newline, CR and form feed. Runs of them collapse to
    // one space, and a trailing space is always added: "a\n  b" gives "a b ".
    StringTokenizer st = new StringTokenizer(text); //แยกคำเลแถว
    while (st.hasMoreTokens()) {
      strbuff.append(st.nextToken()+" ");
    }
    String strtok =strbuff.toString();
    return strtok;
  }



  /**
   * ทำภาษาไทยปกติ unicode Characters to unicode ทำภาษาไทยเป็น Java
   * @param s ข้อความ
   * @return ข้อความ
   */
  public static String UnicodeToMS874(String s)
  {
      StringBuffer strTemp = new StringBuffer(s);
      for (int i = 0; i < s.length(); i++)
      {
        int code = strTemp.charAt(i);

        // This is the inverse of MS874ToUnicode: U+0E01..U+0E5B go back to 161..251.
        if(3585 <= code && code <=3675)
        {
          strTemp.setCharAt(i, (char) (code - 3424) );
        }
      }
    return strTemp.toString();
  } // end function

  /**
   * เข้า decode base64
   * @param base64 ค่าใน base64
   * @return ข้อความที่ถอดรหัสแล้ว
   * @throws Exception การ decode ให้ เกิด error
   */
  public static String decode(String base64) throws Exception{
     // The MIME decoder ignores characters outside the base64 alphabet, such as line breaks.
     // Output of encode carries %XX escapes from urlEncode, which must be undone before it is
     // passed here.
     Base64.Decoder dec = Base64.getMimeDecoder();
     String decode_str = "";
     try{
         decode_str = new String(dec.decode(base64), "UTF-8");
    }
    catch( Exception ex ) {
        throw ex;
    }
     return decode_str;
  }

  /**
   * เข้ารหัสด้วย base 64
   * @param text ข้อความ
   * @return ข้อความที่เข้ารหัสแล้ว
   * @throws Exception การ endcode ให้ เกิด error
  */
  public static String encode(String text) throws Exception{
    Base64.Encoder enc = Base64.getEncoder();
    String encode_str = "";
    try{
        encode_str = enc.encodeToString(text.getBytes("UTF-8"));
        // Base64 '+', '/' and '=' become %2B, %2F and %3D, e.g. "hi" gives "aGk=" and then
        // "aGk%3D".
        encode_str = urlEncode(encode_str);
    }
    catch( Exception ex ) {
        throw ex;
    }
    return encode_str;
  }

  /**
   * ข้อความ ภาษาไทย เป็น font ms874 รึป่าว ถ้าใช่ return true
   * @param s ข้อความ
   * @return ว่าเป็น ms874 รึป่าว
   */
  public static boolean isMS874(String s)
  {
    StringBuffer strTemp = new StringBuffer(s);
    boolean ms874 = false;
    for (int i = 0; i < s.length(); i++)
    {
      int code = strTemp.charAt(i);
      // Returns true as soon as one char lies in U+00A1..U+00FB, the range MS874ToUnicode shifts.
      // "" gives false.
      if(161 <= code && code <=251)
      {
       ms874=true;
       break;
      }
    }
    return ms874;
  } // end function

  /**
   * ข้อความ ที่จะ ไป อยู่ใน URL บางทีข้อความ เข้ารหัส ไป มีบางตัว ส่วน ใน URL มันไม่รองรับ
   * ฟั่นก์ชั่น เลยสร้าง เพื่อ reconvert ค่า เหล่านั้น ไปเป็น ค่าใน string ของ HTTP
   * @param value ข้อความ
   * @return ข้อความ
   */
   public static String urlEncode(String value)
   {
      String result = "";
      // spChars and spCode are parallel: the code at each index belongs to the char at the same
      // index, so both must change together. Letters and other unlisted chars pass through
      // unchanged. '%' becomes "%25", so text already escaped is escaped again. For example, "a
      // b+" gives "a%20b%2B".
      String spChars = " !\"#$%&\'()*+,-./\\`~€‘’“”=[];:@?";
      String spCode[] = {"20","21","22","23","24","25","26","27","28","29","2A","2B","2C","2D","2E","2F","5C","60","7E","80","91","92","93","94","3D","5B","5D","3B","3A","40","3F",};
      int loop = value.length();
      for (int i = 0; i < loop; i++)
      {
         if (spChars.indexOf(value.substring(i,i+1))>=0)
         result += "%" + spCode[spChars.indexOf(value.substring(i,i+1))];
         else
         result += value.substring(i,i+1);
      }
      return result;
    }

} // end class
