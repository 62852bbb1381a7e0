package com.lh.util;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Pages records from a count and a shared Statement. connect() must be called before any query
 * method.
 */
public class DisplayPage{

    private Connection conn = null;
	private Statement stmt = null;

   //input initialize value
   private int display = 1;    // number records per page
   private int perblock = 1;   // number pages per block
   private int page = 1;       // current page
   private int block = 1;      // current block
   private int count_all = 0;  // number  of all records in the resultset

   private int start = 0;      // starting row of current page from the resultset
   private int stop = 0;       // stopping row of current page from the resultset
   private int num_page = 0;	 // number of all pages
   private String link = "";   // url or link that will display paging
   private String param1 = ""; // name of param 1 that is (n) in link?param1=xx&param2=xx
   private String param2 = ""; // name of param 2 that is (n) in link?param1=xx&param2=xx

   private String cbname = ""; // name of combo box
   private String param = "";  // another parameter , for example ," onChange='makeCall(this.form)' "   
   private String header=""; // a prompt text for this combo box    
   private String item = "";   // combo box's item selected
   
   /**
    * Closes only the Statement. The Connection stays with the caller.
    */
   public void close() {
		try {
			if (stmt != null) {
				stmt.close();
				stmt = null;
			}
		} catch (SQLException ignore) {
		}
	}

   /**
    * Example: count_all 23, display 10, page 3 gives start 21, num_page 3 and stop 23. display
    * must be non-zero. With no records, start 1 and stop 0 make a start..stop loop run zero times.
    */
   public void ComputePage() throws Exception{    // for input a count_all  and see results
	 // get page's detail to compute and assign some value to some calss variable
	 // can get strat and stop value

   if(count_all>0)
    {
       start = ((page-1)*display) + 1;
       stop = start + (display-1);

       if(count_all % display == 0)
         num_page = count_all/display;
       else
         num_page = count_all/display + 1;

       if(page==num_page)
           stop = count_all;
   	}
   	else
   	{
   		 start = 1;
	     stop = 0;
	     num_page = 0;
   	}

   }

   public void connect(Connection conn) throws SQLException{	
	
       this.conn = conn;	
	   stmt = conn.createStatement();

    }
    
    public String DBCombobox(String sql) throws Exception {//Create Combo box by using DBConnection

        ResultSet rs = null;
        String result = "";
        String temp = "";
        String status = "";

        rs = this.Select(sql);       
        result = new StringBuffer().append("<select name='").append(cbname).append("' ").append(param).append(">\n").toString();

        if (header != "") 
        result = new StringBuffer(result).append("<option value=''>").append(header).append("</option>\n").toString(); 
        
        while (rs.next()) {
           // With no item set, the first row's value is selected and kept in item for later calls.
           if ( item.length()==0 ) item = rs.getString(1).trim();           
           temp = rs.getString(1).trim();
           if (temp.equals(item)) {
               status = " selected";
           }
           else {
               status = "";
           }
           // Column 1 is the option value and column 2 is its label.
           result = new StringBuffer(result).append("<option value='").append(temp).append("'").append(status).append(">").append(rs.getString(2).trim()).append("</option>\n").toString();
        }

        rs.close();
        result =new StringBuffer(result).append("</select>").toString();
        return result;
    }


   /**
    * Returns column 1 of the first row, or 0 when there is no row, so the query should be a count.
    */
   public int GetRow(String sql) throws SQLException{

	  int result = 0;
	  ResultSet rs = null;

	  try{
	  	 rs = stmt.executeQuery(sql);
	  	 if( rs!=null ){
	  	 if(rs.next())
	  	 	result = rs.getInt(1);
	     rs.close();
	     rs = null;
	  	 }
	  }catch(SQLException sqle){
	     throw sqle;
	  }finally{	
	  	 if(rs!=null)rs.close(); 
	  }
	  return result;
	}


   public int GetRowGroupBy(String sql) throws Exception {

   int result = 0;
   // Runs on its own Statement, because a new query on stmt would close a ResultSet the caller
   // still holds from Select.
   Statement st = conn.createStatement();
   ResultSet rs = st.executeQuery(sql);

    while (rs.next()) {

     result = result+1;

   }

    rs.close();
    st.close();
    return result;
   }


   public int getStart(){
       return start;
   }

   public int getStop(){
       return stop;
   }



   public String PrintPageBlock()throws Exception   // print the page links of the current block
   {
       String result = "",strtemp = "";
       int i;
       int num_block;
       int startpage,stoppage,tmpblock,tmppage;
       ComputePage();

       // Example: 23 pages, 5 per block gives 5 blocks. Block 2 shows pages 6 to 10, Back goes to
       // page 5 block 1, and More goes to page 11 block 3.
       if((num_page % perblock)==0){
           num_block = num_page / perblock;
       }
       else{
           num_block = (num_page / perblock) + 1;
       }

       if(block<num_block){
           startpage = ((block-1)*perblock)+ 1;
           stoppage = startpage + (perblock-1);
       }
       else{
           startpage = ((block-1)*perblock)+ 1;
           stoppage = num_page;
       }

       if(block>1){
           tmpblock = block - 1;
           tmppage = startpage - 1;
           // The parameters are appended with "&", so link must already hold a "?" query string.
           strtemp = (new StringBuffer()).append("<a href='").append(link).append("&").append(param1).append("=").append(tmppage).append("&").append(param2).append("=").append(tmpblock).append("'>&lt&ltBack </A>&nbsp").toString();
           result =new StringBuffer(result).append(strtemp).toString();
       }

       for(i=startpage;i<=stoppage;i++){
           if(i==page){
               strtemp = (new StringBuffer()).append(" <b>").append(i).append("</b> ").toString();
               result =new StringBuffer(result).append(strtemp).toString();
           }
           else{
               strtemp = (new StringBuffer()).append(" <a href='").append(link).append("&").append(param1).append("=").append(i).append("&").append(param2).append("=").append(block).append("'>").append(i).append("</a>").toString();
               result =new StringBuffer(result).append(strtemp).toString();
           }
       }

       if(block<num_block){
           tmpblock = block + 1;
           tmppage = stoppage + 1;
           strtemp = (new StringBuffer()).append(" <a href='").append(link).append("&").append(param1).append("=").append(tmppage).append("&").append(param2).append("=").append(tmpblock).append("'> More&gt&gt </A>&nbsp").toString();
           result =new StringBuffer(result).append( strtemp).toString();
       }
     return result;
   }


	public ResultSet Select(String sql) throws Exception {// return resultset for all records in a sql expression
	return stmt.executeQuery(sql);
   }

//**************** method for accept a resultset for one page and next

	public ResultSet SelectLimit(String sql) throws Exception {// return resultset positioned just before the first row of the current page

	ResultSet rs_param = null;
	int i = 0;
	ComputePage();
	rs_param = stmt.executeQuery(sql);
	
	// Moves the cursor start-1 rows, e.g. 20 for start 21, so the next rs.next() gives the page's
	// first row. The caller reads up to stop-start+1 rows.
	for(i=1;i < start;i++) rs_param.next();	
	return rs_param;
   }

   public void setBlock(int block){  // set current block
       this.block =block;
   }

   public void setCbname(String cbname){  // set name of combo box
      this.cbname =cbname;
   }

   public void setCountAll(int count){  // set all records counting number
       this.count_all =count;
   }
   

   public void setDisplay(int display){   // set number of records per a page
      this.display =display;
   }

   public void setHeader(String header){  // set a prompt text for combo box
      this.header =header;
   }

   public void setItem(String item){  // set combo box's item selected
      this.item =item;
   }

   public void setLink(String link){   // set link that will display paging
      this.link =link;
   }

   public void setPage(int page){   // set current page
      this.page =page;
   }

   public void setParam(String param){  // set another parameter of combo box, for example " onChange='makeCall(this.form)' "
      this.param =param;
   }

   public void setParam1(String name){  // set parameter one for example title.jsp?page=1 then it's "page" value
      this.param1 =name;
   }

   public void setParam2(String name){  // set parameter two for example title.jsp?block=1 then it's "block" value
      this.param2 =name;
   }

   public void setPerblock(int perblock){  // set number of pages per block that will display paging; for example 1,2,3,4,5,>>
      this.perblock =perblock;
   }

}
