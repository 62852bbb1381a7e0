package com.lh.util;

import java.util.StringTokenizer;

/**
 * Spells a non-negative amount in Thai words, with a leading "ลบ " when the input was negative.
 * The text is built once in the constructor and read with getString().
 */
public  class CurrencyToThai {
//Input---> a currency amount, formatted as ######.##
//Output--> a Thai currency text message


   String  curStr ;
   boolean negative = false;
   StringBuffer  outputStr = new StringBuffer();

   String[] NumRead = {"ศูนย์","หนึ่ง","สอง","สาม","สี่","ห้า","หก","เจ็ด","แปด","เก้า"};
   String[] PositionStr = {"","สิบ","ร้อย","พัน","หมื่น","แสน","ล้าน"};
   String[] currency ={"บาท","สตางค์"};

//**************************************************************************

   public CurrencyToThai(double amount){          // constructor

	  // The sign is kept apart from the digits, so the digit converter only ever sees non-negative
	  // values.
	  if (amount < 0) {
	  	amount = amount *(-1);
	  	negative = true;
	  }

      this.curStr =  doString.displayNumber("######.00",amount);   // format the input string to "######.00"
      process();
   }

   public CurrencyToThai(float  amount){            // constructor
   	  if (amount < 0) {
   	  	amount = amount *(-1);
   	  	negative = true;
   	  }
      this.curStr = doString.displayNumber("######.00",amount);      // format the input string to "######.00"
      process();
   }

   public CurrencyToThai(int  amount){            // constructor
     if (amount < 0) {
      	amount = amount *(-1);
      	negative = true;
      }
      this.curStr =  doString.displayNumber("######.00",amount);      // format the input string to "######.00"
      process();
   }

   //**************************************************************************


   private  String Convert(String fStr){     // Convert a string ( no decimal point ) to thai curency format

     // fStr is processed character by character from the leftmost digit;
     // i is the number of digits remaining, so i-1 is the place value of the current digit.
     // A zero at a multiple of 7 remaining digits still emits the word for million.

	StringBuffer rtnStr = new StringBuffer();

	int  count = 0;
	int bef = 1;

	for( int i=fStr.length(); i>=1; i--){

		String tempStr = new StringBuffer("").append(fStr.charAt(count)).toString();

		int currentNumber = Integer.parseInt(tempStr);

		if(currentNumber != 0 ) {
			rtnStr.append(position(i-1,currentNumber,bef, fStr.length()-1));
		} else if (i % 7 == 0)	{
			rtnStr.append("ล้าน");
		}

		bef = currentNumber;  // store last/previous value
		count++;
	}

   return rtnStr.toString();
  }

   //*******************************************************************************

   public String getString(){        // display  curency string in Thai format
    return doString.UnicodeToMS874(outputStr.toString() );

   }

//*******************************************************************************

   private  String position(int nPosition,int nCurrency,int bef, int chkFst){
   // returns the Thai words for one digit at its place value

   int n_chk=nPosition;
   boolean chkB = true;

    if(nPosition==chkFst){chkB= false;}  //check it is the leading digit

		// Place values above six wrap around: n_chk 7 gives สิบ and 8 gives ร้อย again. So
		// "10000000" reads สิบ, then the zero at seven remaining digits adds ล้าน, giving สิบล้าน.
		nPosition %= 7;  // 1nnnnnn
		if(n_chk > 6) {nPosition++;}  // place values beyond a million

		// A 2 in the tens place reads ยี่สิบ, and a 1 there reads สิบ with no digit word.
		if (nPosition == 1 && nCurrency == 2 ){
	      return new StringBuffer("ยี่").append(PositionStr[nPosition]).toString();
	    }

		if (nPosition == 1 && nCurrency == 1 ){
	      return PositionStr[nPosition];
	    }

		// A trailing 1 after a non-zero tens digit reads เอ็ด, so "21" gives ยี่สิบเอ็ด. A lone
		// "1" is the leading digit and reads หนึ่ง, and "101" ends in หนึ่ง because bef is 0.
		if (nPosition==0 && nCurrency==1 && bef !=0 && chkB) {
	      return "เอ็ด";
	    }

		 // The same rule at the million place: "11000000" gives สิบเอ็ดล้าน.
		 if (nPosition==6 && nCurrency==1 && bef !=0 && chkB ) {  // 6 position for million
     	  return new StringBuffer("เอ็ด").append(PositionStr[nPosition]).toString();
       	}


      return new StringBuffer(NumRead[nCurrency]).append(PositionStr[nPosition]).toString();
    }

  //*******************************************************************************

  private void process()     // devide "######.##" to baht (######) and satang (dd)
  {
    // devide xxxxxx.xx  to   eg. real dollar.cents
    //                        change to  baht .satang
    // eg. 880.54 ---> ("baht").(".satang") ---> "แปดร้อยแปดสิบ"+"บาท"+"ห้าสิบสี่"+"สตางค์"

    StringTokenizer token;
    String Tk ="";        // for StringToken object initial
    int count =0;         // index into currency

	// Pads a single satang digit, so "5.5" becomes "5.50" and reads ห้าสิบสตางค์.
	if (this.curStr.indexOf(".") != -1 && this.curStr.length() - this.curStr.indexOf(".") < 3 ){
	this.curStr = this.curStr+"0";
	}
	if (this.curStr.startsWith(".")) count = 1;  // no baht part, eg. ".50": satang only

    if (this.curStr.equalsIgnoreCase("0")){
		outputStr.append("ศูนย์บาทถ้วน"); // return Zero string for zero parameter input
    }else{
		token = new StringTokenizer(this.curStr,".");  // set token object
		while (token.hasMoreTokens()){
		  Tk = token.nextToken();   // Tk = baht part first, then satang part
		  // A non-empty buffer means the baht part is already written, so this token is the satang
		  // part. "880.00" ends as แปดร้อยแปดสิบบาทถ้วน.
		  if( outputStr.length()  > 0 ) {     // check the 2nd token
		    if( Tk.equalsIgnoreCase("00") ) {
		 	  outputStr.append("ถ้วน");
		    }else{
		      outputStr.append(" ").append(this.Convert(Tk)).append(currency[count]);
			}
		   }else{
		       if (negative==true){
	  			  outputStr.append("ลบ ").append(this.Convert(Tk)).append(currency[count]);
	  		   	}else{
		          outputStr.append(this.Convert(Tk)).append(currency[count]);
	  		  }
		    }
		    count = count+1;
		} //  end while
    	}
   }

}
