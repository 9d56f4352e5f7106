/*
 * Builds and sends the app's requests to the server, one static method per operation. Each method
 * fills a fresh ordered list of name/value pairs from its arguments, adds a route such as "scm/db"
 * or "api/weight_act" to PDACommonUrl.Path, and returns the String that
 * WebUtil.getResultReuturnStr gives back for that URL and list. There are no fields and no state
 * kept between calls, so calls may run in any order. Several routes are shared by many methods,
 * and the server tells those requests apart by the actiontype value and by which keys are present.
 * Many methods share a name and differ only in their parameter list, and some overloads go to
 * different routes.
 */
package com.zalsafen.pda.common;

import com.zalsafen.pda.util.WebUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Holds only static request builders and no fields. Callers never create an instance; they call a
 * method, pass the actiontype their screen needs, and read the returned String themselves.
 */
public class PDACommonM {

	/**
	 * 登录
	 * 
	 * @param userName
	 * @param password
	 * @return
	 */
	public static String login(String userName, String password, String devToken, String version, String phonetype){
		// The request holds exactly two pairs, uid and pwd, in that order. The reply from the
		// server comes back unchanged, and any parsing happens in the caller.
		List<NameValuePair> list = new ArrayList<NameValuePair>();		
			list.add(new BasicNameValuePair("uid", userName));
			list.add(new BasicNameValuePair("pwd", password));
			

		// The path is joined by plain string concatenation with no slash added, so Path must end
		// with whatever separator comes before "scm/aflogin".
		String strurl = PDACommonUrl.Path + "scm/aflogin";
		return WebUtil.getResultReuturnStr(strurl, list);
		
	}

	/**
	 * Sends cusid and actiontype to "app/getver_act". This route and getMod's are the only ones in
	 * the "app/" group, while most other calls use "scm/".
	 */
	public static String getVer(String cusid, String actiontype) {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		// 添加获取版本URL
		list.add(new BasicNameValuePair("cusid", cusid));
		list.add(new BasicNameValuePair("actiontype", actiontype));
		return WebUtil.getResultReuturnStr(PDACommonUrl.Path + "app/getver_act",
				list);
	}

	public static String getMod(String cusid, String uid, String actiontype) {
		// Sends cusid, uid and actiontype, in that order, to "app/getmod_act". The uid key is the
		// same one login uses for the user name.
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("cusid", cusid));
		list.add(new BasicNameValuePair("uid", uid));
		list.add(new BasicNameValuePair("actiontype", actiontype));
		return WebUtil.getResultReuturnStr(PDACommonUrl.Path + "app/getmod_act", list);
	}

	
	  /**
     *  条码验证方法
     * @param scanStr  即将发送的条码
     * @param actiontype  验证方法
     * @return
     */
    public static String CheckDataByScan(String scanStr, String actiontype)
    {

        // The scanned text goes out under the key "UPC", after actiontype. Route "scm/sh_mf" is
        // shared with CheckDataByUPC, CheckDataByYSUPC, GetDataByWSUPC, SaveDataByScan and
        // SaveDataByBinno, so actiontype is what picks the server-side branch.
        List<NameValuePair> list = new ArrayList<NameValuePair>();
        list.add(new BasicNameValuePair("actiontype", actiontype));
        list.add(new BasicNameValuePair("UPC", scanStr));
        return WebUtil.getResultReuturnStr(PDACommonUrl.Path + "scm/sh_mf", list);
    }
    
    /**
     * 获取列表数据调用方法
     * 
     * @param User
     * @param actiontype
     *            调用目标页定义方法
     * @return
     */
    public static String CheckDataByUPC(String User, String actiontype)
    {
    	 // Uses the same route as CheckDataByScan but sends "User" where that method sends "UPC".
    	 // The two requests differ only in that key and in the actiontype the caller passes.
    	 List<NameValuePair> list = new ArrayList<NameValuePair>();
         list.add(new BasicNameValuePair("actiontype", actiontype));

         list.add(new BasicNameValuePair("User", User));
        return WebUtil.getResultReuturnStr(PDACommonUrl.Path + "scm/sh_mf", list);

    }
    
    public static String DianmDataByUPC(String User, String actiontype)
    {
    	 // Builds the same two pairs as CheckDataByUPC, actiontype and User, but sends them to
    	 // "scm/scm_basicinfo" instead of "scm/sh_mf".
    	 List<NameValuePair> list = new ArrayList<NameValuePair>();
         list.add(new BasicNameValuePair("actiontype", actiontype));

         list.add(new BasicNameValuePair("User", User));
        return WebUtil.getResultReuturnStr(PDACommonUrl.Path + "scm/scm_basicinfo", list);

    }
    public static String DangtDataByUPC(String User, String actiontype,String shij)
    {
    	 // The shij string is sent as MAKE_DATE exactly as given. Nothing here parses or formats
    	 // it, so the caller decides the date format the server expects.
    	 List<NameValuePair> list = new ArrayList<NameValuePair>();
         list.add(new BasicNameValuePair("actiontype", actiontype));

         list.add(new BasicNameValuePair("User", User));
         list.add(new BasicNameValuePair("MAKE_DATE", shij));
        return WebUtil.getResultReuturnStr(PDACommonUrl.Path + "scm/xs", list);

    }
    
   public static String DB_ACT(String User, String actiontype){
		 // Opens the "scm/db" group, which DB_ACT1, DB_in, DB_out, KCstock, Dbd_tock, CK_Outstock
		 // and Cxtock_db also use. This overload sends just User and actiontype.
		 List<NameValuePair> list = new ArrayList<NameValuePair>();
		 list.add(new BasicNameValuePair("User", User));
         list.add(new BasicNameValuePair("actiontype", actiontype));
         return WebUtil.getResultReuturnStr(PDACommonUrl.Path + "scm/db", list);
	}
   public static String DB_ACT1(String User, String actiontype,String goods_id,String selected_dbid){
		 // goods_id goes out as GOODS_ID and selected_dbid as CK_ID, after User and actiontype.
		 // Java picks this overload for four String arguments.
		 List<NameValuePair> list = new ArrayList<NameValuePair>();
		 list.add(new BasicNameValuePair("User", User));
         list.add(new BasicNameValuePair("actiontype", actiontype));
         list.add(new BasicNameValuePair("GOODS_ID", goods_id));
         list.add(new BasicNameValuePair("CK_ID", selected_dbid));
         return WebUtil.getResultReuturnStr(PDACommonUrl.Path + "scm/db", list);
	}
   public static String DB_ACT1(String User, String actiontype,String jsons,int type,String ck_id){
		 // The int in fourth place is what makes Java choose this overload over the four-String
		 // one. The request carries jstring and CK_ID after User and actiontype, with the JSON
		 // text passed through untouched.
		 List<NameValuePair> list = new ArrayList<NameValuePair>();
		 list.add(new BasicNameValuePair("User", User));
         list.add(new BasicNameValuePair("actiontype", actiontype));
         list.add(new BasicNameValuePair("jstring", jsons));
         list.add(new BasicNameValuePair("CK_ID", ck_id));
         return WebUtil.getResultReuturnStr(PDACommonUrl.Path + "scm/db", list);
	}
   public static String DB_in(String User, String actiontype,String db_in){
		 // db_in is sent under the key DBD. DB_out builds the same pair layout on the same route,
		 // so only actiontype tells the two requests apart.
		 List<NameValuePair> list = new ArrayList<NameValuePair>();
		 list.add(new BasicNameValuePair("User", User));
         list.add(new BasicNameValuePair("actiontype", actiontype));
         list.add(new BasicNameValuePair("DBD", db_in));
         return WebUtil.getResultReuturnStr(PDACommonUrl.Path + "scm/db", list);
	}
   public static String DB_out(String User, String actiontype,String db_out){
		 // Same layout as DB_in: User, actiontype, then the DBD value, sent to "scm/db".
		 List<NameValuePair> list = new ArrayList<NameValuePair>();
		 list.add(new BasicNameValuePair("User", User));
         list.add(new BasicNameValuePair("actiontype", actiontype));
         list.add(new BasicNameValuePair("DBD", db_out));
         return WebUtil.getResultReuturnStr(PDACommonUrl.Path + "scm/db", list);
	}
   public static String BH_ACT(String User, String actiontype){
		 // Opens the "scm/buhuo" group. BH_XS_ACT, BH_Outstock and the two-argument KCstock-style
		 // calls build the same User-plus-actiontype request, and only the actiontype value
		 // separates them.
		 List<NameValuePair> list = new ArrayList<NameValuePair>();
		 list.add(new BasicNameValuePair("User", User));
         list.add(new BasicNameValuePair("actiontype", actiontype));
         return WebUtil.getResultReuturnStr(PDACommonUrl.Path + "scm/buhuo", list);
	}
   public static String BH_XS_ACT(String User, String actiontype){
		 // Builds a request identical in keys and order to BH_ACT(User, actiontype), sent to the
		 // same route.
		 List<NameValuePair> list = new ArrayList<NameValuePair>();
		 list.add(new BasicNameValuePair("User", User));
         list.add(new BasicNameValuePair("actiontype", actiontype));
         return WebUtil.getResultReuturnStr(PDACommonUrl.Path + "scm/buhuo", list);
	}
   public static String BH_ACT(String User, String actiontype,String jsons){
		 // Adds the JSON text under "jstring". With three Strings this overload wins; adding an
		 // int as a fourth argument selects the GOODS_ID overload further down.
		 List<NameValuePair> list = new ArrayList<NameValuePair>();
		 list.add(new BasicNameValuePair("User", User));
         list.add(new BasicNameValuePair("actiontype", actiontype));
         list.add(new BasicNameValuePair("jstring", jsons));
         return WebUtil.getResultReuturnStr(PDACommonUrl.Path + "scm/buhuo", list);
	}
   public static String BH_LIST_ACT(String User, String actiontype,String ck_id,String ks,String js){
		 // ks becomes BEGIN_DATE and js becomes END_DATE, passed as given strings. BHSX_ACT sends
		 // exactly the same five keys in the same order to the same route.
		 List<NameValuePair> list = new ArrayList<NameValuePair>();
		 list.add(new BasicNameValuePair("User", User));
         list.add(new BasicNameValuePair("actiontype", actiontype));
         list.add(new BasicNameValuePair("CK_ID", ck_id));
         list.add(new BasicNameValuePair("BEGIN_DATE", ks));
         list.add(new BasicNameValuePair("END_DATE", js));
         return WebUtil.getResultReuturnStr(PDACommonUrl.Path + "scm/buhuo", list);
	}
   public static String BHSX_ACT(String User, String actiontype,String ck_id,String ks,String js){
		 // Same five pairs as BH_LIST_ACT: User, actiontype, CK_ID, BEGIN_DATE, END_DATE.
		 List<NameValuePair> list = new ArrayList<NameValuePair>();
		 list.add(new BasicNameValuePair("User", User));
         list.add(new BasicNameValuePair("actiontype", actiontype));
         list.add(new BasicNameValuePair("CK_ID", ck_id));
         list.add(new BasicNameValuePair("BEGIN_DATE", ks));
         list.add(new BasicNameValuePair("END_DATE", js));
         return WebUtil.getResultReuturnStr(PDACommonUrl.Path + "scm/buhuo", list);
	}
   public static String BH_XG_ACT(String User, String actiontype,String ck_id){
		 // The parameter named ck_id is sent under the key BHD_ID, not CK_ID. BHSC_ACT, BHZH_ACT
		 // and BH_JH_ACT build the same three-pair request, so the caller's actiontype picks the
		 // operation.
		 List<NameValuePair> list = new ArrayList<NameValuePair>();
		 list.add(new BasicNameValuePair("User", User));
         list.add(new BasicNameValuePair("actiontype", actiontype));
         list.add(new BasicNameValuePair("BHD_ID", ck_id));
         return WebUtil.getResultReuturnStr(PDACommonUrl.Path + "scm/buhuo", list);
	}
   public static String BHSC_ACT(String User, String actiontype,String ck_id){
		 // Same three pairs as BH_XG_ACT, with ck_id sent as BHD_ID.
		 List<NameValuePair> list = new ArrayList<NameValuePair>();
		 list.add(new BasicNameValuePair("User", User));
         list.add(new BasicNameValuePair("actiontype", actiontype));
         list.add(new BasicNameValuePair("BHD_ID", ck_id));
         return WebUtil.getResultReuturnStr(PDACommonUrl.Path + "scm/buhuo", list);
	}
   public static String BHZH_ACT(String User, String actiontype,String ck_id){
		 // Same three pairs as BH_XG_ACT, with ck_id sent as BHD_ID.
		 List<NameValuePair> list = new ArrayList<NameValuePair>();
		 list.add(new BasicNameValuePair("User", User));
         list.add(new BasicNameValuePair("actiontype", actiontype));
         list.add(new BasicNameValuePair("BHD_ID", ck_id));
         return WebUtil.getResultReuturnStr(PDACommonUrl.Path + "scm/buhuo", list);
	}
   public static String BH_JH_ACT(String User, String actiontype,String ck_id){
		 // Same three pairs as BH_XG_ACT, with ck_id sent as BHD_ID.
		 List<NameValuePair> list = new ArrayList<NameValuePair>();
		 list.add(new BasicNameValuePair("User", User));
         list.add(new BasicNameValuePair("actiontype", actiontype));
         list.add(new BasicNameValuePair("BHD_ID", ck_id));
         return WebUtil.getResultReuturnStr(PDACommonUrl.Path + "scm/buhuo", list);
	}
   public static String BH_BC_ACT(String User, String actiontype,String jstring){
		 // Builds the same request as BH_ACT(User, actiontype, jsons): User, actiontype and
		 // jstring to "scm/buhuo".
		 List<NameValuePair> list = new ArrayList<NameValuePair>();
		 list.add(new BasicNameValuePair("User", User));
         list.add(new BasicNameValuePair("actiontype", actiontype));
         list.add(new BasicNameValuePair("jstring", jstring));
         return WebUtil.getResultReuturnStr(PDACommonUrl.Path + "scm/buhuo", list);
	}
   public static String BH_ACT(String User, String actiontype,String goods_id,int type){
		 // The trailing int only sets this overload apart from the three-String BH_ACT; the goods
		 // id is sent as GOODS_ID.
		 List<NameValuePair> list = new ArrayList<NameValuePair>();
		 list.add(new BasicNameValuePair("User", User));
         list.add(new BasicNameValuePair("actiontype", actiontype));
         list.add(new BasicNameValuePair("GOODS_ID", goods_id));
         return WebUtil.getResultReuturnStr(PDACommonUrl.Path + "scm/buhuo", list);
	}
   public static String BH_ACTEAN(String User, String actiontype,String ean,int type){
		 // Sends the ean value under EAN_CODE to "scm/buhuo". It is the barcode counterpart of the
		 // GOODS_ID overload above.
		 List<NameValuePair> list = new ArrayList<NameValuePair>();
		 list.add(new BasicNameValuePair("User", User));
         list.add(new BasicNameValuePair("actiontype", actiontype));
         list.add(new BasicNameValuePair("EAN_CODE", ean));
         return WebUtil.getResultReuturnStr(PDACommonUrl.Path + "scm/buhuo", list);
	}
   public static String CheckDataByYSUPC(String User, String actiontype,int toPage)
   {
   	 // toPage is turned into text by concatenation with "", so 2 becomes "2" and 0 or -1 become
   	 // "0" and "-1". Nothing here checks the range; paging limits are left to the server.
   	 List<NameValuePair> list = new ArrayList<NameValuePair>();
        list.add(new BasicNameValuePair("actiontype", actiontype));

        list.add(new BasicNameValuePair("User", User));
        list.add(new BasicNameValuePair("toPage", toPage+""));
       return WebUtil.getResultReuturnStr(PDACommonUrl.Path + "scm/sh_mf", list);

   }
   
   public static String GetDataByWSUPC(String actiontype,int toPage,String user)
   {
   	 // The pairs match CheckDataByYSUPC, but the parameters come in a different order: actiontype,
   	 // toPage, user. Because the first and third are both Strings, swapped arguments still compile
   	 // and send the user name as actiontype.
   	 List<NameValuePair> list = new ArrayList<NameValuePair>();
        list.add(new BasicNameValuePair("actiontype", actiontype));
        list.add(new BasicNameValuePair("toPage", toPage+""));
        list.add(new BasicNameValuePair("User", user));
       return WebUtil.getResultReuturnStr(PDACommonUrl.Path + "scm/sh_mf", list);

   }
   
   public static String SaveDataByScan(String upc, String po, String stylenum, String size, String zblx,String zysx, String color, String maker, Boolean isRemember_ck, String actiontype)
   {
   	 // Sends nine pairs to "scm/sh_mf", colour being the one lowercase key.
   	 // isRemember_ck.toString() throws NullPointerException for a null Boolean before any request
   	 // is built, so callers must pass TRUE or FALSE.
   	 List<NameValuePair> list = new ArrayList<NameValuePair>();
        list.add(new BasicNameValuePair("actiontype", actiontype));
        list.add(new BasicNameValuePair("UPC", upc));
        list.add(new BasicNameValuePair("PONum", po));
        list.add(new BasicNameValuePair("STYLENUM", stylenum));
        list.add(new BasicNameValuePair("SIZE", size));
        list.add(new BasicNameValuePair("colour", color));
        list.add(new BasicNameValuePair("ZBLX",zblx));
        list.add(new BasicNameValuePair("MAKER", maker));
        list.add(new BasicNameValuePair("isRemember_ck", isRemember_ck.toString()));
       return WebUtil.getResultReuturnStr(PDACommonUrl.Path + "scm/sh_mf", list);
   }
   public static String SaveDataByBinno(String zblx,String actiontype)
   {
   	 // The smallest "scm/sh_mf" request: actiontype plus zblx under ZBLX.
   	 List<NameValuePair> list = new ArrayList<NameValuePair>();
        list.add(new BasicNameValuePair("actiontype", actiontype));

        list.add(new BasicNameValuePair("ZBLX", zblx));
       return WebUtil.getResultReuturnStr(PDACommonUrl.Path + "scm/sh_mf", list);
   }
   
   public static String GetDataBySeachReceiving(String scanStr,String maker,String actiontype)
   {
   	 // This three-String overload sends the scan under S_UPC and maker under User to
   	 // "scm/shcx_mf". The five-String overload below hits the same route with order fields
   	 // instead.
   	 List<NameValuePair> list = new ArrayList<NameValuePair>();
        list.add(new BasicNameValuePair("actiontype", actiontype));

        list.add(new BasicNameValuePair("S_UPC", scanStr));
        list.add(new BasicNameValuePair("User", maker));
       return WebUtil.getResultReuturnStr(PDACommonUrl.Path + "scm/shcx_mf", list);
   }
   
   /**
    * 验收查询 明细
    * @param po
    * @param stylenum
    * @param bh
    * @param maker
    * @param actiontype
    * @return
    */
   public static String GetDataBlur(String maker,String actiontype,String po,String stylenum,String bh,int toPage)
   {
   	 // The parameter order (maker, actiontype, po, stylenum, bh, toPage) differs from the
   	 // javadoc's order. The keys use STYLENUM in upper case, and toPage is sent as decimal text.
   	 List<NameValuePair> list = new ArrayList<NameValuePair>();
        list.add(new BasicNameValuePair("actiontype", actiontype));

        list.add(new BasicNameValuePair("User", maker));
        list.add(new BasicNameValuePair("PONum", po));
        list.add(new BasicNameValuePair("STYLENUM", stylenum));
        list.add(new BasicNameValuePair("BH", bh));
        list.add(new BasicNameValuePair("toPage", toPage+""));
       return WebUtil.getResultReuturnStr(PDACommonUrl.Path + "scm/shcx_mf", list);
   }
   
   
   /**
    * 
    * @param po
    * @param stylenum
    * @param bh  要检索的条件
    * @return
    * 
    * 验收查询
    */
   public static String GetDataBySeachReceiving(String po, String stylenum, String bh, String maker, String actiontype)
   {
   	 // On this route the style number goes out as "styleNum", while GetDataBlur sends "STYLENUM".
   	 // The server reads the exact key, so each spelling must stay as written.
   	 List<NameValuePair> list = new ArrayList<NameValuePair>();
        list.add(new BasicNameValuePair("actiontype", actiontype));

        list.add(new BasicNameValuePair("PONum", po));
        list.add(new BasicNameValuePair("styleNum", stylenum));
        list.add(new BasicNameValuePair("BH", bh));
        list.add(new BasicNameValuePair("User", maker));
       return WebUtil.getResultReuturnStr(PDACommonUrl.Path + "scm/shcx_mf", list);
   }
   
   /**
    * 出货查询 条码扫描
    * @param scanStr
    * @param maker
    * @param actiontype
    * @return
    */
   public static String GetDataBySeachShipment(String scanStr,String maker,String actiontype)
   {
   	 // Sends the same keys as the three-String GetDataBySeachReceiving, S_UPC and User, but to the
   	 // shipment query route "scm/chcx_mf".
   	 List<NameValuePair> list = new ArrayList<NameValuePair>();
        list.add(new BasicNameValuePair("actiontype", actiontype));

        list.add(new BasicNameValuePair("S_UPC", scanStr));
        list.add(new BasicNameValuePair("User", maker));
       return WebUtil.getResultReuturnStr(PDACommonUrl.Path + "scm/chcx_mf", list);
   }
   
   /**
    * 出货查询明细
    * @param po
    * @param stylenum
    * @param bh
    * @param maker
    * @param actiontype
    * @return
    */
   public static String GetDataBySeachShipment(String po, String stylenum, String bh, String maker, String actiontype)
   {
   	 // The shipment twin of the five-String GetDataBySeachReceiving: PONum, styleNum, BH and User
   	 // go to "scm/chcx_mf".
   	 List<NameValuePair> list = new ArrayList<NameValuePair>();
        list.add(new BasicNameValuePair("actiontype", actiontype));

        list.add(new BasicNameValuePair("PONum", po));
        list.add(new BasicNameValuePair("styleNum", stylenum));
        list.add(new BasicNameValuePair("BH", bh));
        list.add(new BasicNameValuePair("User", maker));
       return WebUtil.getResultReuturnStr(PDACommonUrl.Path + "scm/chcx_mf", list);
   }
   
   
   public static String GetDataByUPCSurvey(String User, String actiontype)
   {

       // Opens the "scm/ch_mf" group, which the shipment, truck-loading, Lock and ScanBZBH calls
       // also share. Here only actiontype and User are sent.
       List<NameValuePair> list = new ArrayList<NameValuePair>();
       list.add(new BasicNameValuePair("actiontype", actiontype));
       list.add(new BasicNameValuePair("User", User));
      return WebUtil.getResultReuturnStr(PDACommonUrl.Path + "scm/ch_mf", list);

   }

   
   /**
    * 出货控制 单号扫描
    * @param scanStr
    * @param actiontype
    * @return
    */
   public static String CheckDataByShipment(String scanStr, String actiontype)
   {

       // The scan text is sent under the literal key "scanStr", unlike the S_UPC or UPC keys used
       // by other scan calls on this route.
       List<NameValuePair> list = new ArrayList<NameValuePair>();
       list.add(new BasicNameValuePair("actiontype", actiontype));
       list.add(new BasicNameValuePair("scanStr", scanStr));
       return WebUtil.getResultReuturnStr(PDACommonUrl.Path + "scm/ch_mf", list);
   }
   
   /**
    * 出货控制
    * @param scanStr
    * @param actiontype
    * @return
    */
   public static String SaveDataByShipment(String scanStr, String actiontype)
   {

       // Has the same signature shape as CheckDataByShipment, but the scan text is sent under ZBBH
       // instead of scanStr.
       List<NameValuePair> list = new ArrayList<NameValuePair>();
       list.add(new BasicNameValuePair("actiontype", actiontype));
       list.add(new BasicNameValuePair("ZBBH", scanStr));
       return WebUtil.getResultReuturnStr(PDACommonUrl.Path + "scm/ch_mf", list);
   }
   
   /**
    * 出货控制 条码扫描
    * @param scanStr
    * @param actiontype
    * @return
    */
   public static String CheckDataByShipmentUPC(String scanStr, String actiontype)
   {

       // The two-argument overload sends only actiontype and S_UPC. The three-argument overload
       // below adds User from maker.
       List<NameValuePair> list = new ArrayList<NameValuePair>();
       list.add(new BasicNameValuePair("actiontype", actiontype));
       list.add(new BasicNameValuePair("S_UPC", scanStr));
       return WebUtil.getResultReuturnStr(PDACommonUrl.Path + "scm/ch_mf", list);
   }
   
   public static String CheckDataByShipmentUPC(String s_upc, String maker,String actiontype)
   {

       // Differs from the two-argument overload only in the extra User pair, taken from maker and
       // sent last.
       List<NameValuePair> list = new ArrayList<NameValuePair>();
       list.add(new BasicNameValuePair("actiontype", actiontype));
       list.add(new BasicNameValuePair("S_UPC", s_upc));
       list.add(new BasicNameValuePair("User", maker));
       return WebUtil.getResultReuturnStr(PDACommonUrl.Path + "scm/ch_mf", list);
   }
   
   /**
    * 保存数据
    * @param upc
    * @param zbbh
    * @param po
    * @param stylenum
    * @param size
    * @param color
    * @param actiontype
    * @return
    */
   public static String SaveDataByShipment(String upc,String zbbh,String po,String stylenum, String size, String color,String actiontype)
   {

       // The keys UPC, PONum, STYLENUM, SIZE and colour follow actiontype in the same order as the
       // first six pairs of SaveDataByScan, but go to "scm/ch_mf".
       List<NameValuePair> list = new ArrayList<NameValuePair>();
       list.add(new BasicNameValuePair("actiontype", actiontype));
      
       list.add(new BasicNameValuePair("UPC", upc));
       list.add(new BasicNameValuePair("PONum", po));
       list.add(new BasicNameValuePair("STYLENUM", stylenum));
       list.add(new BasicNameValuePair("SIZE", size));
       list.add(new BasicNameValuePair("colour", color));
       return WebUtil.getResultReuturnStr(PDACommonUrl.Path + "scm/ch_mf", list);
   }
   
   /**
    * 获取列表数据调用方法
    * 
    * @param User
    * @param actiontype
    *            调用目标页定义方法
    * @param toPage
    * @return
    */
   public static String CheckDataByCHUPC(String User, String actiontype,int toPage)
   {
   	 // The "scm/ch_mf" counterpart of CheckDataByYSUPC: actiontype, User, then toPage as decimal
   	 // text.
   	 List<NameValuePair> list = new ArrayList<NameValuePair>();
        list.add(new BasicNameValuePair("actiontype", actiontype));

        list.add(new BasicNameValuePair("User", User));
        list.add(new BasicNameValuePair("toPage", toPage+""));
       return WebUtil.getResultReuturnStr(PDACommonUrl.Path + "scm/ch_mf", list);

   }
   //封箱
   public static String ScanlistByType(String LoadingNo, String actiontype,String User)
   {
   	 // LoadingNo is sent first, under its own name, followed by User and actiontype.
   	 List<NameValuePair> list = new ArrayList<NameValuePair>();
        list.add(new BasicNameValuePair("LoadingNo",LoadingNo));
        list.add(new BasicNameValuePair("User", User));
        list.add(new BasicNameValuePair("actiontype", actiontype));
       return WebUtil.getResultReuturnStr(PDACommonUrl.Path + "scm/ch_mf", list);
   }
   
   public static String loadTruck(String upc, String actiontype,int type)
   {
       // Only UPC and actiontype are placed in the request sent to "scm/ch_mf".
       List<NameValuePair> list = new ArrayList<NameValuePair>();
       list.add(new BasicNameValuePair("UPC", upc));
       list.add(new BasicNameValuePair("actiontype", actiontype));
       return WebUtil.getResultReuturnStr( PDACommonUrl.Path + "scm/ch_mf", list);
   }

   public static String uploadTruck(String upc,String plt,String num, String actiontype,int type,String MAKER)
   {

       // num and plt are Strings passed through untouched, so any number format is the caller's
       // choice. MAKER comes from the parameter of the same name, and actiontype is added last.
       List<NameValuePair> list = new ArrayList<NameValuePair>();
       list.add(new BasicNameValuePair("UPC", upc));
       list.add(new BasicNameValuePair("PLT", plt));
       list.add(new BasicNameValuePair("num", num));
       list.add(new BasicNameValuePair("MAKER", MAKER));
       list.add(new BasicNameValuePair("actiontype", actiontype));
       return WebUtil.getResultReuturnStr(PDACommonUrl.Path + "scm/ch_mf", list);
   }

   /**
    * 出货计划
    * @param User
    * @param ActionType
    * @param MoveBinNo
    * @param type
    * @param toPage
    * @return
    */
   public static String OutPlan_Act(String User, String ActionType,
			String MoveBinNo, int type, int toPage) {
	   // Sends User, toPage as text, and actiontype to "scm/outplan_mf", the only call that uses
	   // this route.
	   List<NameValuePair> list = new ArrayList<NameValuePair>();
       list.add(new BasicNameValuePair("User", User));
       list.add(new BasicNameValuePair("toPage", toPage+""));
       list.add(new BasicNameValuePair("actiontype", ActionType));
       return WebUtil.getResultReuturnStr(PDACommonUrl.Path + "scm/outplan_mf", list);
   }
   
   
   
   /**
    * 出货计划 提交
    * @param User
    * @param ActionType
    * @return
    */
   public static String Make_Outstock(String Str, String User,boolean cb_flag, String ActionType, String jsons, String ck_id)
   {
   	 // cb_flag is a primitive boolean, so it always turns into "true" or "false". Four
   	 // Make_Outstock overloads exist, and they go to different routes by arity: this six-argument
   	 // one and the three-argument one to "scm/outstock", the four-argument one to "scm/xs", and
   	 // the two-argument one to "scm/xstd".
   	 List<NameValuePair> list = new ArrayList<NameValuePair>();
         list.add(new BasicNameValuePair("Str", Str));
         list.add(new BasicNameValuePair("User", User));
         list.add(new BasicNameValuePair("cb_flag", cb_flag+""));
         list.add(new BasicNameValuePair("actiontype", ActionType));
         list.add(new BasicNameValuePair("jstring", jsons));
         list.add(new BasicNameValuePair("CK_ID", ck_id));
      
     return WebUtil.getResultReuturnStr(PDACommonUrl.Path + "scm/outstock", list);
   }
   
   public static String Instock(String User, String ActionType,
			String good_id, String MoveBinNo, int type, int toPage) {
	   // Sends GOODS_ID to "scm/instock" after User, toPage and actiontype. InEanstock uses the
	   // same layout with EAN_CODE instead.
	   List<NameValuePair> list = new ArrayList<NameValuePair>();
       list.add(new BasicNameValuePair("User", User));
       list.add(new BasicNameValuePair("toPage", toPage+""));
       list.add(new BasicNameValuePair("actiontype", ActionType));
       list.add(new BasicNameValuePair("GOODS_ID", good_id));
	   return WebUtil.getResultReuturnStr(PDACommonUrl.Path + "scm/instock", list);
   }
   public static String InEanstock(String User, String ActionType,
			String ean, String MoveBinNo, int type, int toPage) {
	   // The barcode twin of Instock: same route and pair order, with ean under EAN_CODE.
	   List<NameValuePair> list = new ArrayList<NameValuePair>();
       list.add(new BasicNameValuePair("User", User));
       list.add(new BasicNameValuePair("toPage", toPage+""));
       list.add(new BasicNameValuePair("actiontype", ActionType));
       list.add(new BasicNameValuePair("EAN_CODE", ean));
	   return WebUtil.getResultReuturnStr(PDACommonUrl.Path + "scm/instock", list);
   }
   
   public static String Scstock(String User, String ActionType,
			String good_id, String MoveBinNo, int type, int toPage) {
	   // The request carries just actiontype, sent to "scm/localdata_scm", which no other call
	   // uses.
	   List<NameValuePair> list = new ArrayList<NameValuePair>();
       list.add(new BasicNameValuePair("actiontype", ActionType));
	   return WebUtil.getResultReuturnStr(PDACommonUrl.Path + "scm/localdata_scm", list);
   }
   
   public static String Jhstock(String User, String ActionType,
			String good_id, String MoveBinNo, Boolean flag, int toPage) {
	   // flag is a Boolean object joined with "", which gives "true", "false", or the text "null"
	   // when flag is null. So, unlike SaveDataByScan, a null here does not throw. The value goes
	   // out as zdck.
	   List<NameValuePair> list = new ArrayList<NameValuePair>();
       list.add(new BasicNameValuePair("User", User));
       list.add(new BasicNameValuePair("toPage", toPage+""));
       list.add(new BasicNameValuePair("actiontype", ActionType));
       list.add(new BasicNameValuePair("GOODS_ID", good_id));
       list.add(new BasicNameValuePair("zdck", flag+""));
	   return WebUtil.getResultReuturnStr(PDACommonUrl.Path + "scm/jh", list);
   }
   
   public static String JhEanstock(String User, String ActionType,
			String ean, String MoveBinNo, int type, int toPage) {
	   // The EAN variant of the GOODS_ID Jhstock, without the zdck pair, sent to "scm/jh".
	   List<NameValuePair> list = new ArrayList<NameValuePair>();
       list.add(new BasicNameValuePair("User", User));
       list.add(new BasicNameValuePair("toPage", toPage+""));
       list.add(new BasicNameValuePair("actiontype", ActionType));
       list.add(new BasicNameValuePair("EAN_CODE", ean));
	   return WebUtil.getResultReuturnStr(PDACommonUrl.Path + "scm/jh", list);
   }
   
   public static String JczljPpstock(String User, String ActionType,
			String MoveBinNo, int type, int toPage) {
	   // Sends User, toPage and actiontype to "scm/scm_basicinfo". JczljJjstock builds exactly the
	   // same request.
	   List<NameValuePair> list = new ArrayList<NameValuePair>();
       list.add(new BasicNameValuePair("User", User));
       list.add(new BasicNameValuePair("toPage", toPage+""));
       list.add(new BasicNameValuePair("actiontype", ActionType));
	   return WebUtil.getResultReuturnStr(PDACommonUrl.Path + "scm/scm_basicinfo", list);
   }
   
   public static String Jczllbpstock(String User, String ActionType,
			String goods_id) {
	   // Sends User, then GOODS_ID, then actiontype to "scm/scm_basicinfo", with no paging value.
	   List<NameValuePair> list = new ArrayList<NameValuePair>();
       list.add(new BasicNameValuePair("User", User));
       list.add(new BasicNameValuePair("GOODS_ID", goods_id));
       list.add(new BasicNameValuePair("actiontype", ActionType));
	   return WebUtil.getResultReuturnStr(PDACommonUrl.Path + "scm/scm_basicinfo", list);
   }
   
   public static String JczljPpstock(String User, String ActionType,
			String MoveBinNo, int type, int toPage,String ma) {
	   // The extra trailing String ma is what selects this overload; it goes out as KHHUOHAO
	   // between toPage and actiontype.
	   List<NameValuePair> list = new ArrayList<NameValuePair>();
       list.add(new BasicNameValuePair("User", User));
       list.add(new BasicNameValuePair("toPage", toPage+""));
       list.add(new BasicNameValuePair("KHHUOHAO", ma));
       list.add(new BasicNameValuePair("actiontype", ActionType));
	   return WebUtil.getResultReuturnStr(PDACommonUrl.Path + "scm/scm_basicinfo", list);
   }
   
   public static String JczljJjstock(String User, String ActionType,
			String MoveBinNo, int type, int toPage) {
	   // Identical in keys, order and route to the five-argument JczljPpstock.
	   List<NameValuePair> list = new ArrayList<NameValuePair>();
       list.add(new BasicNameValuePair("User", User));
       list.add(new BasicNameValuePair("toPage", toPage+""));
       list.add(new BasicNameValuePair("actiontype", ActionType));
	   return WebUtil.getResultReuturnStr(PDACommonUrl.Path + "scm/scm_basicinfo", list);
   }
   
   public static String Kcstock(String User, String ActionType,
			String good_id, String MoveBinNo, int type, int toPage,String store) {
	   // good_id+"" and store+"" leave a non-null String unchanged but turn null into the
	   // four-character text "null". store is sent as CK_ID. The route is "scm/instock", not
	   // "scm/db".
	   List<NameValuePair> list = new ArrayList<NameValuePair>();
       list.add(new BasicNameValuePair("User", User));
       list.add(new BasicNameValuePair("toPage", toPage+""));
       list.add(new BasicNameValuePair("actiontype", ActionType));
       list.add(new BasicNameValuePair("GOODS_ID", good_id+""));
       list.add(new BasicNameValuePair("CK_ID", store+""));
	   return WebUtil.getResultReuturnStr(PDACommonUrl.Path + "scm/instock", list);
   }
   public static String Jhthstock(String User, String ActionType,
			String good_id, String MoveBinNo, int type, int toPage) {
	   // Despite the name, this overload goes to "scm/jh" with GOODS_ID. The overload that takes
	   // an int then a String goes to "scm/jhth" with JH_ID.
	   List<NameValuePair> list = new ArrayList<NameValuePair>();
       list.add(new BasicNameValuePair("User", User));
       list.add(new BasicNameValuePair("toPage", toPage+""));
       list.add(new BasicNameValuePair("actiontype", ActionType));
       list.add(new BasicNameValuePair("GOODS_ID", good_id));
	   return WebUtil.getResultReuturnStr(PDACommonUrl.Path + "scm/jh", list);
   }
   
   public static String Jhstock(String User, String ActionType,
			String MoveBinNo, int type, String jhd, int toPage) {
	   // The int in fourth place and the String in fifth select this Jhstock over the Boolean one.
	   // jhd goes out as JH_ID to "scm/jhth", the same request Jhthstock(User, ActionType,
	   // MoveBinNo, type, jhd, toPage) builds.
	   List<NameValuePair> list = new ArrayList<NameValuePair>();
       list.add(new BasicNameValuePair("User", User));
       list.add(new BasicNameValuePair("toPage", toPage+""));
       list.add(new BasicNameValuePair("actiontype", ActionType));
       list.add(new BasicNameValuePair("JH_ID", jhd));
	   return WebUtil.getResultReuturnStr(PDACommonUrl.Path + "scm/jhth", list);
   }
   
   public static String Jhthstock(String User, String ActionType,
			String MoveBinNo, int type, String jhd, int toPage) {
	   // Builds the same pairs and route as the JH_ID overload of Jhstock just above.
	   List<NameValuePair> list = new ArrayList<NameValuePair>();
       list.add(new BasicNameValuePair("User", User));
       list.add(new BasicNameValuePair("toPage", toPage+""));
       list.add(new BasicNameValuePair("actiontype", ActionType));
       list.add(new BasicNameValuePair("JH_ID", jhd));
	   return WebUtil.getResultReuturnStr(PDACommonUrl.Path + "scm/jhth", list);
   }
   
   
   public static String Xstdstock(String User, String ActionType,
			String MoveBinNo, int type, int toPage, String good_id) {
	   // The trailing String is sent as XS_ID to "scm/xstd". The overload of the same name further
	   // down, which takes its String before the ints, sends GOODS_ID to "scm/xs" instead.
	   List<NameValuePair> list = new ArrayList<NameValuePair>();
       list.add(new BasicNameValuePair("User", User));
       list.add(new BasicNameValuePair("toPage", toPage+""));
       list.add(new BasicNameValuePair("actiontype", ActionType));
       list.add(new BasicNameValuePair("XS_ID", good_id));
	   return WebUtil.getResultReuturnStr(PDACommonUrl.Path + "scm/xstd", list);
   }
   
   public static String GetDataInstockByUPCSurvey(String User, String actiontype)
   {

       // The "scm/jh" counterpart of GetDataByUPCSurvey: actiontype then User.
       List<NameValuePair> list = new ArrayList<NameValuePair>();
       list.add(new BasicNameValuePair("actiontype", actiontype));
       list.add(new BasicNameValuePair("User", User));
      return WebUtil.getResultReuturnStr(PDACommonUrl.Path + "scm/jh", list);

   }

   /**
    * 入库提交
    * @param Str
    * @param User
    * @param jstring
    * @param ActionType
    * @return
    */
   public static String Make_Instock(String Str, String User, boolean cb_flag,String ActionType,
			String jstring) {
	   // The boolean is in third place here, and the other Make_Instock takes it in fourth. Both
	   // send the same five pairs in the same order to "scm/instock", so either order of arguments
	   // reaches the same request.
	   List<NameValuePair> list = new ArrayList<NameValuePair>();
       list.add(new BasicNameValuePair("Str", Str));
       list.add(new BasicNameValuePair("User", User));
       list.add(new BasicNameValuePair("cb_flag", cb_flag+""));
       list.add(new BasicNameValuePair("actiontype", ActionType));
       list.add(new BasicNameValuePair("jstring", jstring));
	   return WebUtil.getResultReuturnStr(PDACommonUrl.Path + "scm/instock", list);
   }
   
   /**
    * 库存提交
    * @param User
    * @param ActionType
    * @return
    */
   public static String KCstock(String User, String ActionType) {
	 // Java names are case-sensitive, so KCstock and Kcstock are separate methods. This one sends
	 // only User and actiontype to "scm/db", not "scm/instock".
	 List<NameValuePair> list = new ArrayList<NameValuePair>();
	 list.add(new BasicNameValuePair("User", User));
     list.add(new BasicNameValuePair("actiontype", ActionType));
     return WebUtil.getResultReuturnStr(PDACommonUrl.Path + "scm/db", list);
	}

   /**
    * 进货计划 提交
    * @param User
    * @param ActionType
    * @return
    */
   public static String Make_Jhstock(String Str, String User, boolean cb_flag,
			String ActionType, String jstring, boolean zdck) {
	   // The final boolean zdck is sent last as "true" or "false". This overload goes to "scm/jh",
	   // while the Make_Jhstock taking (Str, User, jstring, cb_flag, ActionType) goes to
	   // "scm/jhth".
	   List<NameValuePair> list = new ArrayList<NameValuePair>();
       list.add(new BasicNameValuePair("Str", Str));
       list.add(new BasicNameValuePair("User", User));
       list.add(new BasicNameValuePair("cb_flag", cb_flag+""));
       list.add(new BasicNameValuePair("actiontype", ActionType));
       list.add(new BasicNameValuePair("jstring", jstring));
       list.add(new BasicNameValuePair("zdck", zdck+""));
	   return WebUtil.getResultReuturnStr(PDACommonUrl.Path + "scm/jh", list);
   
	}
   
   
   /**
    * 客户新增提交
    * @param User
    * @param ActionType
    * @return
    */
   public static String Make_JczlKhstock(String Str, String User, boolean cb_flag,
			String ActionType, String jstring) {
	   // Sends Str, User, cb_flag, actiontype and jstring to "scm/scm_basicinfo".
	   // Make_JczlGysstock builds exactly the same request, so only actiontype separates them.
	   List<NameValuePair> list = new ArrayList<NameValuePair>();
       list.add(new BasicNameValuePair("Str", Str));
       list.add(new BasicNameValuePair("User", User));
       list.add(new BasicNameValuePair("cb_flag", cb_flag+""));
       list.add(new BasicNameValuePair("actiontype", ActionType));
       list.add(new BasicNameValuePair("jstring", jstring));
	   return WebUtil.getResultReuturnStr(PDACommonUrl.Path + "scm/scm_basicinfo", list);
   
	}
   
   /**
    * 客户修改提交
    * @param User
    * @param ActionType
    * @return
    */
   public static String Make_JczlKh_Xgstock(String User,
			String ActionType, String jstring) {
	   // Leaves out Str and cb_flag, sending only User, actiontype and jstring to
	   // "scm/scm_basicinfo".
	   List<NameValuePair> list = new ArrayList<NameValuePair>();
       list.add(new BasicNameValuePair("User", User));
       list.add(new BasicNameValuePair("actiontype", ActionType));
       list.add(new BasicNameValuePair("jstring", jstring));
	   return WebUtil.getResultReuturnStr(PDACommonUrl.Path + "scm/scm_basicinfo", list);
   
	}
   
   /**
    * 供应商新增提交
    * @param User
    * @param ActionType
    * @return
    */
   public static String Make_JczlGysstock(String Str, String User, boolean cb_flag,
			String ActionType, String jstring) {
	   // Identical in keys, order and route to Make_JczlKhstock.
	   List<NameValuePair> list = new ArrayList<NameValuePair>();
       list.add(new BasicNameValuePair("Str", Str));
       list.add(new BasicNameValuePair("User", User));
       list.add(new BasicNameValuePair("cb_flag", cb_flag+""));
       list.add(new BasicNameValuePair("actiontype", ActionType));
       list.add(new BasicNameValuePair("jstring", jstring));
	   return WebUtil.getResultReuturnStr(PDACommonUrl.Path + "scm/scm_basicinfo", list);
   
	}
   
   public static String Make_Jhthstock(String Str, String User, boolean cb_flag,
			String ActionType, String jstring) {
	   // Sends the same five pairs as the jstring-third Make_Jhstock, to the same "scm/jhth"
	   // route.
	   List<NameValuePair> list = new ArrayList<NameValuePair>();
	       list.add(new BasicNameValuePair("Str", Str));
	       list.add(new BasicNameValuePair("User", User));
	       list.add(new BasicNameValuePair("cb_flag", cb_flag+""));
	       list.add(new BasicNameValuePair("actiontype", ActionType));
	       list.add(new BasicNameValuePair("jstring", jstring));
		   return WebUtil.getResultReuturnStr(PDACommonUrl.Path + "scm/jhth", list);
	   }

   /**
    * 入库查询 提交
    * @param Str
    * @param User
    * @param jstring
    * @param cb_flag
    * @param ActionType
    * @return
    */
   public static String Make_Instock(String Str, String User,
			String jstring,boolean cb_flag, String ActionType) {
	   // Same request as the other Make_Instock; only the position of the boolean argument
	   // differs.
	   List<NameValuePair> list = new ArrayList<NameValuePair>();
       list.add(new BasicNameValuePair("Str", Str));
       list.add(new BasicNameValuePair("User", User));
   	   list.add(new BasicNameValuePair("cb_flag", cb_flag+""));
       list.add(new BasicNameValuePair("actiontype", ActionType));
       list.add(new BasicNameValuePair("jstring", jstring));
	   return WebUtil.getResultReuturnStr(PDACommonUrl.Path + "scm/instock", list);
   }
   
   /**
    * 进货查询 提交
    * @param Str
    * @param User
    * @param jstring
    * @param cb_flag
    * @param ActionType
    * @return
    */
   public static String Make_Jhstock(String Str, String User, String jstring,
			boolean cb_flag,String ActionType) {
	   // The String-before-boolean order selects this overload. It sends to "scm/jhth", not to
	   // "scm/jh" like the zdck overload.
	   List<NameValuePair> list = new ArrayList<NameValuePair>();
       list.add(new BasicNameValuePair("Str", Str));
       list.add(new BasicNameValuePair("User", User));
   	   list.add(new BasicNameValuePair("cb_flag", cb_flag+""));
       list.add(new BasicNameValuePair("actiontype", ActionType));
       list.add(new BasicNameValuePair("jstring", jstring));
	   return WebUtil.getResultReuturnStr(PDACommonUrl.Path + "scm/jhth", list);
   }
   
   public static String Outstock(String User, String ActionType,
			String MoveBinNo, int type, int toPage) {
	   // The five-argument Outstock goes to "scm/outstock_mf" with no id. The six-argument
	   // overloads go to "scm/outstock" (GOODS_ID) or "scm/xstd" (XS_ID), depending on whether the
	   // String comes before or after the ints.
	   List<NameValuePair> list = new ArrayList<NameValuePair>();
       list.add(new BasicNameValuePair("User", User));
       list.add(new BasicNameValuePair("toPage", toPage+""));
       list.add(new BasicNameValuePair("actiontype", ActionType));
	   return WebUtil.getResultReuturnStr(PDACommonUrl.Path + "scm/outstock_mf", list);
   }

   public static String Outstock(String User, String ActionType,
			String good_id, String MoveBinNo, int type, int toPage) {
	   // The String in third place selects this overload, which sends GOODS_ID to "scm/outstock".
	   List<NameValuePair> list = new ArrayList<NameValuePair>();
       list.add(new BasicNameValuePair("User", User));
       list.add(new BasicNameValuePair("toPage", toPage+""));
       list.add(new BasicNameValuePair("actiontype", ActionType));
       list.add(new BasicNameValuePair("GOODS_ID", good_id));
	   return WebUtil.getResultReuturnStr(PDACommonUrl.Path + "scm/outstock", list);
   }
   public static String OutEanstock(String User, String ActionType,
			String ean, String MoveBinNo, int type, int toPage) {
	   // The EAN variant of the GOODS_ID Outstock, same route and order.
	   List<NameValuePair> list = new ArrayList<NameValuePair>();
       list.add(new BasicNameValuePair("User", User));
       list.add(new BasicNameValuePair("toPage", toPage+""));
       list.add(new BasicNameValuePair("actiontype", ActionType));
       list.add(new BasicNameValuePair("EAN_CODE", ean));
	   return WebUtil.getResultReuturnStr(PDACommonUrl.Path + "scm/outstock", list);
   }
   public static String Xstock(String User, String ActionType,
			String good_id, String MoveBinNo, int type, int toPage) {
	   // This Xstock sends GOODS_ID to "scm/xs". The overload with the String last sends it as
	   // JH_ID instead.
	   List<NameValuePair> list = new ArrayList<NameValuePair>();
       list.add(new BasicNameValuePair("User", User));
       list.add(new BasicNameValuePair("toPage", toPage+""));
       list.add(new BasicNameValuePair("actiontype", ActionType));
       list.add(new BasicNameValuePair("GOODS_ID", good_id));
	   return WebUtil.getResultReuturnStr(PDACommonUrl.Path + "scm/xs", list);
   }
   public static String XsEantock(String User, String ActionType,
			String ean, String MoveBinNo, int type, int toPage) {
	   // The barcode goes out under "EAN_code", with a lowercase tail, unlike the "EAN_CODE" key
	   // that the other EAN calls send.
	   List<NameValuePair> list = new ArrayList<NameValuePair>();
       list.add(new BasicNameValuePair("User", User));
       list.add(new BasicNameValuePair("toPage", toPage+""));
       list.add(new BasicNameValuePair("actiontype", ActionType));
       list.add(new BasicNameValuePair("EAN_code", ean));
	   return WebUtil.getResultReuturnStr(PDACommonUrl.Path + "scm/xs", list);
   }
   /**
    * 进货单明细查询
    * @param User
    * @param ActionType
    * @param dh
    * @return
    */
   public static String Jhd_tock(String User, String ActionType, String dh) {
	   // Each *_tock detail call sends User, actiontype and one id key; here the dh value goes out
	   // as JHD_ID to "scm/jh".
	   List<NameValuePair> list = new ArrayList<NameValuePair>();
		 list.add(new BasicNameValuePair("User", User));
	     list.add(new BasicNameValuePair("actiontype", ActionType));
	     list.add(new BasicNameValuePair("JHD_ID", dh));
	     return WebUtil.getResultReuturnStr(PDACommonUrl.Path + "scm/jh", list);
	}
   /**
    * 销售单明细查询
    * @param User
    * @param ActionType
    * @param dh
    * @return
    */
   public static String Xsd_tock(String User, String ActionType, String dh) {
	   // Same three-pair shape as Jhd_tock, with dh as XSD_ID, sent to "scm/xs".
	   List<NameValuePair> list = new ArrayList<NameValuePair>();
		 list.add(new BasicNameValuePair("User", User));
	     list.add(new BasicNameValuePair("actiontype", ActionType));
	     list.add(new BasicNameValuePair("XSD_ID", dh));
	     return WebUtil.getResultReuturnStr(PDACommonUrl.Path + "scm/xs", list);
	}
   
   /**
    * 销售调单明细查询
    * @param User
    * @param ActionType
    * @param dh
    * @return
    */
   public static String Xstdd_tock(String User, String ActionType, String dh) {
	   // Same shape again, with dh as XSTD_ID, sent to "scm/xstd".
	   List<NameValuePair> list = new ArrayList<NameValuePair>();
		 list.add(new BasicNameValuePair("User", User));
	     list.add(new BasicNameValuePair("actiontype", ActionType));
	     list.add(new BasicNameValuePair("XSTD_ID", dh));
	     return WebUtil.getResultReuturnStr(PDACommonUrl.Path + "scm/xstd", list);
	}
   
   /**
    * 调单明细查询
    * @param User
    * @param ActionType
    * @param dh
    * @return
    */
   public static String Dbd_tock(String User, String ActionType, String dh) {
	   // Same shape, with dh as DBD_ID, sent to "scm/db".
	   List<NameValuePair> list = new ArrayList<NameValuePair>();
		 list.add(new BasicNameValuePair("User", User));
	     list.add(new BasicNameValuePair("actiontype", ActionType));
	     list.add(new BasicNameValuePair("DBD_ID", dh));
	     return WebUtil.getResultReuturnStr(PDACommonUrl.Path + "scm/db", list);
	}
   
   /**
    * 出货查询
    * @param User
    * @param ActionType
    * @param MoveBinNo
    * @param type
    * @param toPage
    * @return
    */
   public static String Xstock(String User, String ActionType,String MoveBinNo, int type, int toPage,String good_id) {
	   // Though the parameter is named good_id, its value is sent under JH_ID, after User, toPage
	   // and actiontype.
	   List<NameValuePair> list = new ArrayList<NameValuePair>();
       list.add(new BasicNameValuePair("User", User));
       list.add(new BasicNameValuePair("toPage", toPage+""));
       list.add(new BasicNameValuePair("actiontype", ActionType));
       list.add(new BasicNameValuePair("JH_ID", good_id));

	   return WebUtil.getResultReuturnStr(PDACommonUrl.Path + "scm/xs", list);
	}
   
   /**
    * 查询
    * @param User
    * @param ActionType
    * @param goods_id
    * @param md_id
    * @param begin_date
    * @param end_date
    * @param toPage
    * @return
    */
   public static String Cxtock_jh(String User, String ActionType,String goods_id, String md_id, String begin_date, String end_date, int toPage) {
	   // The end date key is "END_DATE", as BH_LIST_ACT sends it; the server receives whichever
	   // exact name is used here. The same holds for the other Cxtock_* queries. md_id is sent
	   // as CK_ID.
	   List<NameValuePair> list = new ArrayList<NameValuePair>();
       list.add(new BasicNameValuePair("User", User));
       list.add(new BasicNameValuePair("actiontype", ActionType));
       list.add(new BasicNameValuePair("GOODS_ID", goods_id));
       list.add(new BasicNameValuePair("CK_ID", md_id));
       list.add(new BasicNameValuePair("BEGIN_DATE", begin_date));
       list.add(new BasicNameValuePair("END_DATE", end_date));
       list.add(new BasicNameValuePair("toPage", toPage+""));

	   return WebUtil.getResultReuturnStr(PDACommonUrl.Path + "scm/jh", list);
	}
   
   /**
    * 查询仓库
    * @param User
    * @param ActionType
    * @return
    */
   public static String Cxtock_list(String User, String ActionType) {
	   // Sends only User and actiontype to "scm/scm_basicinfo". Gystock_list(User, ActionType)
	   // builds the same request.
	   List<NameValuePair> list = new ArrayList<NameValuePair>();
	       list.add(new BasicNameValuePair("User", User));
	       list.add(new BasicNameValuePair("actiontype", ActionType));
		   return WebUtil.getResultReuturnStr(PDACommonUrl.Path + "scm/scm_basicinfo", list);
	   }
   /**
    * 查询供应商信息
    * @param User
    * @param ActionType
    * @return
    */
	 public static String Gystock_list(String User, String ActionType) {
	   // The two-argument Gystock_list matches Cxtock_list in keys and route.
	   List<NameValuePair> list = new ArrayList<NameValuePair>();
       list.add(new BasicNameValuePair("User", User));
       list.add(new BasicNameValuePair("actiontype", ActionType));

	   return WebUtil.getResultReuturnStr(PDACommonUrl.Path + "scm/scm_basicinfo", list);
	}
	 
	 /**
	  * 查询供应商
	  * @param User
	  * @param ActionType
	  * @param SupplierCode
	  * @return
	  */
	 public static String Gystock_list(String User, String ActionType,String SupplierCode) {
		   // Adds SupplierCode as the third pair; the extra String is what picks this overload.
		   List<NameValuePair> list = new ArrayList<NameValuePair>();
	       list.add(new BasicNameValuePair("User", User));
	       list.add(new BasicNameValuePair("actiontype", ActionType));
	       list.add(new BasicNameValuePair("SupplierCode", SupplierCode));
		   return WebUtil.getResultReuturnStr(PDACommonUrl.Path + "scm/scm_basicinfo", list);
		}
  
   /**
    * 查询销售单
    * @param User
    * @param ActionType
    * @param goods_id
    * @param md_id
    * @param begin_date
    * @param end_date
    * @param toPage
    * @return
    */
   public static String Cxtock_xs(String User, String ActionType,String goods_id, String md_id, String begin_date, String end_date, int toPage) {
	   // Same fields as Cxtock_jh, including the "END_DATE" key, posted to scm/xs.
	   List<NameValuePair> list = new ArrayList<NameValuePair>();
       list.add(new BasicNameValuePair("User", User));
       list.add(new BasicNameValuePair("actiontype", ActionType));
       list.add(new BasicNameValuePair("GOODS_ID", goods_id));
       list.add(new BasicNameValuePair("CK_ID", md_id));
       list.add(new BasicNameValuePair("BEGIN_DATE", begin_date));
       list.add(new BasicNameValuePair("END_DATE", end_date));
       list.add(new BasicNameValuePair("toPage", toPage+""));

	   return WebUtil.getResultReuturnStr(PDACommonUrl.Path + "scm/xs", list);
	}
   
   /**
    * 查询销售调单
    * @param User
    * @param ActionType
    * @param goods_id
    * @param md_id
    * @param begin_date
    * @param end_date
    * @param toPage
    * @return
    */
   public static String Cxtock_xstd(String User, String ActionType,String goods_id, String md_id, String begin_date, String end_date, int toPage) {
	   // Same fields as Cxtock_jh, including the "END_DATE" key, posted to scm/xstd.
	   List<NameValuePair> list = new ArrayList<NameValuePair>();
       list.add(new BasicNameValuePair("User", User));
       list.add(new BasicNameValuePair("actiontype", ActionType));
       list.add(new BasicNameValuePair("GOODS_ID", goods_id));
       list.add(new BasicNameValuePair("CK_ID", md_id));
       list.add(new BasicNameValuePair("BEGIN_DATE", begin_date));
       list.add(new BasicNameValuePair("END_DATE", end_date));
       list.add(new BasicNameValuePair("toPage", toPage+""));

	   return WebUtil.getResultReuturnStr(PDACommonUrl.Path + "scm/xstd", list);
	}
   
   /**
    * 查询调单
    * @param User
    * @param ActionType
    * @param goods_id
    * @param md_id
    * @param begin_date
    * @param end_date
    * @param toPage
    * @return
    */
   public static String Cxtock_db(String User, String ActionType,String goods_id, String md_id, String begin_date, String end_date, int toPage) {
	   // Same fields as Cxtock_jh, including the "END_DATE" key, posted to scm/db.
	   List<NameValuePair> list = new ArrayList<NameValuePair>();
       list.add(new BasicNameValuePair("User", User));
       list.add(new BasicNameValuePair("actiontype", ActionType));
       list.add(new BasicNameValuePair("GOODS_ID", goods_id));
       list.add(new BasicNameValuePair("CK_ID", md_id));
       list.add(new BasicNameValuePair("BEGIN_DATE", begin_date));
       list.add(new BasicNameValuePair("END_DATE", end_date));
       list.add(new BasicNameValuePair("toPage", toPage+""));

	   return WebUtil.getResultReuturnStr(PDACommonUrl.Path + "scm/db", list);
	}
   
   /**
    * 查询补货单
    * @param User
    * @param ActionType
    * @param goods_id
    * @param md_id
    * @param begin_date
    * @param end_date
    * @param toPage
    * @return
    */
   public static String Cxtock_dh(String User, String ActionType,String goods_id, String md_id, String begin_date, String end_date, int toPage) {
	   // Same fields as Cxtock_jh, including the "END_DATE" key, posted to scm/buhuo.
	   List<NameValuePair> list = new ArrayList<NameValuePair>();
       list.add(new BasicNameValuePair("User", User));
       list.add(new BasicNameValuePair("actiontype", ActionType));
       list.add(new BasicNameValuePair("GOODS_ID", goods_id));
       list.add(new BasicNameValuePair("CK_ID", md_id));
       list.add(new BasicNameValuePair("BEGIN_DATE", begin_date));
       list.add(new BasicNameValuePair("END_DATE", end_date));
       list.add(new BasicNameValuePair("toPage", toPage+""));

	   return WebUtil.getResultReuturnStr(PDACommonUrl.Path + "scm/buhuo", list);
	}
   
	/**
	 * 出货查询 进明细
	 * @param User
	 * @param ActionType
	 * @param good_id
	 * @param type
	 * @return
	 */
   public static String Xstdstock(String User, String ActionType,
			String good_id, String MoveBinNo, int type, int toPage) {
	   // This is the (String, String, String, String, int, int) overload of Xstdstock. It sends
	   // GOODS_ID to "scm/xs", unlike the other Xstdstock, which sends XS_ID to "scm/xstd".
	   List<NameValuePair> list = new ArrayList<NameValuePair>();
       list.add(new BasicNameValuePair("User", User));
       list.add(new BasicNameValuePair("toPage", toPage+""));
       list.add(new BasicNameValuePair("actiontype", ActionType));
       list.add(new BasicNameValuePair("GOODS_ID", good_id));
	   return WebUtil.getResultReuturnStr(PDACommonUrl.Path + "scm/xs", list);
   }
   
   public static String XstdEanstock(String User, String ActionType,
			String ean, String MoveBinNo, int type, int toPage) {
	   // Unlike XsEantock, this sends the barcode under "EAN_CODE" and to "scm/xstd".
	   List<NameValuePair> list = new ArrayList<NameValuePair>();
       list.add(new BasicNameValuePair("User", User));
       list.add(new BasicNameValuePair("toPage", toPage+""));
       list.add(new BasicNameValuePair("actiontype", ActionType));
       list.add(new BasicNameValuePair("EAN_CODE", ean));
	   return WebUtil.getResultReuturnStr(PDACommonUrl.Path + "scm/xstd", list);
   }
   /**
	 * 出货查询
	 * @param User
	 * @param ActionType
	 * @param MoveBinNo
	 * @param type
	 * @param toPage
	 * @param xs_id
	 * @return
	 */
   public static String Outstock(String User, String ActionType,
			String MoveBinNo, int type, int toPage, String xs_id) {
	   // The String in last place selects this Outstock, which sends xs_id as XS_ID to "scm/xstd".
	   // Xsthstock builds the very same request.
	   List<NameValuePair> list = new ArrayList<NameValuePair>();
       list.add(new BasicNameValuePair("User", User));
       list.add(new BasicNameValuePair("toPage", toPage+""));
       list.add(new BasicNameValuePair("actiontype", ActionType));
       list.add(new BasicNameValuePair("XS_ID", xs_id));
	   return WebUtil.getResultReuturnStr(PDACommonUrl.Path + "scm/xstd", list);
   }
   
   public static String Xsthstock(String User, String ActionType,
			String MoveBinNo, int type, int toPage, String xs_id) {
	   // Identical in keys, order and route to the XS_ID overload of Outstock above it.
	   List<NameValuePair> list = new ArrayList<NameValuePair>();
       list.add(new BasicNameValuePair("User", User));
       list.add(new BasicNameValuePair("toPage", toPage+""));
       list.add(new BasicNameValuePair("actiontype", ActionType));
       list.add(new BasicNameValuePair("XS_ID", xs_id));
	   return WebUtil.getResultReuturnStr(PDACommonUrl.Path + "scm/xstd", list);
   }
   
   /**
    * 调出扫描条码
    * @param User
    * @param actiontype
    * @return
    */
   public static String GetDataOutstockByUPCSurvey(String User, String actiontype)
   {

       // The "scm/outstock_mf" counterpart of the other *ByUPCSurvey calls: actiontype then User.
       List<NameValuePair> list = new ArrayList<NameValuePair>();
       list.add(new BasicNameValuePair("actiontype", actiontype));
       list.add(new BasicNameValuePair("User", User));
      return WebUtil.getResultReuturnStr(PDACommonUrl.Path + "scm/outstock_mf", list);

   }

   /**
    * 调出提交
    * @param Str
    * @param User
    * @param ActionType
    * @param jstring
    * @return
    */
   public static String Make_Outstock(String Str, String User,String ActionType,
			String jstring) {
	   // The four-argument Make_Outstock goes to "scm/xs", with Str first and no cb_flag.
	   List<NameValuePair> list = new ArrayList<NameValuePair>();
       list.add(new BasicNameValuePair("Str", Str));
       list.add(new BasicNameValuePair("User", User));
       list.add(new BasicNameValuePair("actiontype", ActionType));
       list.add(new BasicNameValuePair("jstring", jstring));
	   return WebUtil.getResultReuturnStr(PDACommonUrl.Path + "scm/xs", list);
   }
   
   public static String Make_Outstock(String User,String ActionType,
			String jstring) {
	   // The three-argument Make_Outstock goes to "scm/outstock" with User, actiontype and
	   // jstring. Make_Xsstock and Make_Xstdstock use the same layout on other routes.
	   List<NameValuePair> list = new ArrayList<NameValuePair>();
       list.add(new BasicNameValuePair("User", User));
       list.add(new BasicNameValuePair("actiontype", ActionType));
       list.add(new BasicNameValuePair("jstring", jstring));
	   return WebUtil.getResultReuturnStr(PDACommonUrl.Path + "scm/outstock", list);
   }
   
   public static String CK_Outstock(String User,String ActionType) {
	   // Sends User and actiontype to "scm/db", the same request KCstock and DB_ACT build.
	   List<NameValuePair> list = new ArrayList<NameValuePair>();
       list.add(new BasicNameValuePair("User", User));
       list.add(new BasicNameValuePair("actiontype", ActionType));
	   return WebUtil.getResultReuturnStr(PDACommonUrl.Path + "scm/db", list);
   }
   public static String BH_Outstock(String User,String ActionType) {
	   // Sends User and actiontype to "scm/buhuo", the same request BH_ACT(User, actiontype)
	   // builds.
	   List<NameValuePair> list = new ArrayList<NameValuePair>();
       list.add(new BasicNameValuePair("User", User));
       list.add(new BasicNameValuePair("actiontype", ActionType));
	   return WebUtil.getResultReuturnStr(PDACommonUrl.Path + "scm/buhuo", list);
   }
   
   /**
    * 销售提交
    * @param User
    * @param ActionType
    * @param jstring
    * @return
    */
   public static String Make_Xsstock(String User,String ActionType,
			String jstring) {
	   // Same three pairs as the three-argument Make_Outstock, sent to "scm/xs".
	   List<NameValuePair> list = new ArrayList<NameValuePair>();
       list.add(new BasicNameValuePair("User", User));
       list.add(new BasicNameValuePair("actiontype", ActionType));
       list.add(new BasicNameValuePair("jstring", jstring));
	   return WebUtil.getResultReuturnStr(PDACommonUrl.Path + "scm/xs", list);
   }
   
   /**
    * 销售调单提交
    * @param User
    * @param ActionType
    * @param jstring
    * @return
    */
   public static String Make_Xstdstock(String User,String ActionType,
			String jstring) {
	   // Same three pairs again, sent to "scm/xstd".
	   List<NameValuePair> list = new ArrayList<NameValuePair>();
       list.add(new BasicNameValuePair("User", User));
       list.add(new BasicNameValuePair("actiontype", ActionType));
       list.add(new BasicNameValuePair("jstring", jstring));
	   return WebUtil.getResultReuturnStr(PDACommonUrl.Path + "scm/xstd", list);
   }
   
   public static String Make_Outstock(String ActionType,
			String jstring) {
	   // The only Make_Outstock with no User pair: just actiontype and jstring, sent to
	   // "scm/xstd".
	   List<NameValuePair> list = new ArrayList<NameValuePair>();
       list.add(new BasicNameValuePair("actiontype", ActionType));
       list.add(new BasicNameValuePair("jstring", jstring));
	   return WebUtil.getResultReuturnStr(PDACommonUrl.Path + "scm/xstd", list);
   }
   
   
   
   /**
    * 移库
    * @param User
    * @param ActionType
    * @param MoveBinNo
    * @param type
    * @param toPage
    * @return
    */
   public static String Output(String User, String ActionType,String MoveBinNo, int type, int toPage) {
	   // The five-argument Output goes to "scm/output_mf". The six-argument overload below goes to
	   // "scm/outstock".
	   List<NameValuePair> list = new ArrayList<NameValuePair>();
       list.add(new BasicNameValuePair("User", User));
       list.add(new BasicNameValuePair("toPage", toPage+""));
       list.add(new BasicNameValuePair("actiontype", ActionType));
	   return WebUtil.getResultReuturnStr(PDACommonUrl.Path + "scm/output_mf", list);
	}
   
   public static String Output(String User, String ActionType,
			String goods_id, String MoveBinNo, int type, int toPage) {
	   // Sends GOODS_ID to "scm/outstock", the same request as the GOODS_ID Outstock overload.
	   List<NameValuePair> list = new ArrayList<NameValuePair>();
       list.add(new BasicNameValuePair("User", User));
       list.add(new BasicNameValuePair("toPage", toPage+""));
       list.add(new BasicNameValuePair("actiontype", ActionType));
       list.add(new BasicNameValuePair("GOODS_ID", goods_id));
	   return WebUtil.getResultReuturnStr(PDACommonUrl.Path + "scm/outstock", list);
   }
   /**
    * 移库扫描条码
    * @param User
    * @param actiontype
    * @return
    */
   public static String GetDataOutputstockByUPCSurvey(String User, String actiontype)
   {

       // Sends actiontype and User to "scm/output_mf", the same route as the five-argument Output
       // and Make_Output.
       List<NameValuePair> list = new ArrayList<NameValuePair>();
       list.add(new BasicNameValuePair("actiontype", actiontype));
       list.add(new BasicNameValuePair("User", User));
      return WebUtil.getResultReuturnStr(PDACommonUrl.Path + "scm/output_mf", list);

   }
   /**
    * 移库提交
    * @param Str
    * @param User
    * @param actiontype
    * @return
    */
   public static String Make_Output(String Str, String User, String actiontype)
   {

       // The request carries User then actiontype, sent to "scm/output_mf".
       List<NameValuePair> list = new ArrayList<NameValuePair>();
       list.add(new BasicNameValuePair("User", User));
       list.add(new BasicNameValuePair("actiontype", actiontype));
      return WebUtil.getResultReuturnStr(PDACommonUrl.Path + "scm/output_mf", list);

   }
   
   
   
    /**
     * 机采扫描条码
     * @param scanStr
     * @param actiontype
     * @return
     */
    public static String CheckDataByBackStock(String scanStr, String actiontype)
    {
        // Like CheckDataByShipment, the scan goes under the literal key "scanStr"; the route here
        // is "scm/back_mf".
        List<NameValuePair> list = new ArrayList<NameValuePair>();
        list.add(new BasicNameValuePair("actiontype", actiontype));
        list.add(new BasicNameValuePair("scanStr", scanStr));

        return WebUtil.getResultReuturnStr(PDACommonUrl.Path + "scm/back_mf", list);

    }
    
    /**
     * 机采保存数据
     * @param scanStr
     * @param maker
     * @return
     */
    public static String SaveDataByBackStock(String scanStr, String maker,String actiontype)
    {
        // Sends the scan as S_UPC and the operator as MAKER, both in upper case, to "scm/back_mf".
        List<NameValuePair> list = new ArrayList<NameValuePair>();
        list.add(new BasicNameValuePair("actiontype", actiontype));
        list.add(new BasicNameValuePair("S_UPC", scanStr));
        list.add(new BasicNameValuePair("MAKER", maker));
        return WebUtil.getResultReuturnStr(PDACommonUrl.Path + "scm/back_mf", list);
    }
   
	/**
	 * 按扫描的单号获取确认数据
	 * @param chdh 扫描的单号
	 * @param actiontype 方法选择类型 
	 * @return
	 */
    public static String ConfirmGetData(String chdh,String actiontype)
    {
        // Opens the "scm/confirm_mf" group. The scanned number goes out as CHDH before actiontype.
        List<NameValuePair> list = new ArrayList<NameValuePair>();
        list.add(new BasicNameValuePair("CHDH", chdh));
        list.add(new BasicNameValuePair("actiontype", actiontype));
        return WebUtil.getResultReuturnStr(PDACommonUrl.Path + "scm/confirm_mf", list);
    }
    
    /**
     * 只担任确认数据操作
     * @param chdh
     * @param actiontype
     * @param s_upc  传回的s_upc条码
     * @param maker  操作者
     * @return
     */
    public static String ConfirmSaveData(String chdh,String actiontype,String s_upc,String maker)
    {
        // On this route the keys are lowercase "s_upc" and "maker", while GetDataByScan on the
        // same route sends "MAKER". The server reads exact names, so the spellings must be kept.
        List<NameValuePair> list = new ArrayList<NameValuePair>();
        list.add(new BasicNameValuePair("CHDH", chdh));
        list.add(new BasicNameValuePair("actiontype", actiontype));
        list.add(new BasicNameValuePair("s_upc", s_upc));
        list.add(new BasicNameValuePair("maker", maker));
        return WebUtil.getResultReuturnStr(PDACommonUrl.Path + "scm/confirm_mf", list);
    }
    
    public static String GetDataByScan(String chdh, String actiontype, String maker)
    {
        // Sends CHDH, actiontype and MAKER to "scm/confirm_mf"; it differs from ConfirmGetData
        // only by the MAKER pair.
        List<NameValuePair> list = new ArrayList<NameValuePair>();
        list.add(new BasicNameValuePair("CHDH", chdh));
        list.add(new BasicNameValuePair("actiontype", actiontype));
        list.add(new BasicNameValuePair("MAKER", maker));
        return WebUtil.getResultReuturnStr(PDACommonUrl.Path + "scm/confirm_mf", list);
   
    }
    
    /**
     * 封箱操作保存数据
     * @param LoadingNo
     * @param User
     * @param actiontype
     * @param other
     * @param type
     * @return
     */
    public static String Lock( String LoadingNo, String User, String actiontype,String ScanNO,String other,int type)
    {

        // LoadingNo is sent under the key ShipmentNo, followed by ScanNO and User.
        List<NameValuePair> list = new ArrayList<NameValuePair>(); 
        list.add(new BasicNameValuePair("ShipmentNo", LoadingNo));
        list.add(new BasicNameValuePair("ScanNO", ScanNO));
        list.add(new BasicNameValuePair("User", User));
        // The other value's key depends on type. For example, type 30 with other "abc" adds
        // Password=abc, type 31 adds ErrorDesc=abc, and any other type, such as 29, adds neither
        // pair, so other is not sent at all.
        if(type == 30)
        {
            list.add(new BasicNameValuePair("Password", other));
        }
        else if(type == 31)
        {
            list.add(new BasicNameValuePair("ErrorDesc", other));
        }
        // actiontype is appended after the optional pair, so it always comes last in the request.
        list.add(new BasicNameValuePair("actiontype", actiontype));
        return WebUtil.getResultReuturnStr(PDACommonUrl.Path + "scm/ch_mf", list);

    }
    
    public static String NameLock(String actiontype)
    {
    	
    	// Sends only actiontype.
    	List<NameValuePair> list = new ArrayList<NameValuePair>(); 
    	
    	  list.add(new BasicNameValuePair("actiontype", actiontype));
           // Unlike the other routes, this one is added straight onto Path without an "scm/" or
           // "api/" prefix.
           return WebUtil.getResultReuturnStr(PDACommonUrl.Path + "locddara_com", list);
    }
    
    
    /**
     * 外箱异常
     * @param scanStr
     * @param actiontype
     * @return
     */
    public static String CheckNo(String scanStr, String actiontype)
    {
        // Opens the "scm/hwyc_mf" pair of calls; the scan goes out as BZBH.
        List<NameValuePair> list = new ArrayList<NameValuePair>();
        list.add(new BasicNameValuePair("actiontype", actiontype));
        list.add(new BasicNameValuePair("BZBH", scanStr));
        return WebUtil.getResultReuturnStr(PDACommonUrl.Path + "scm/hwyc_mf", list);
    }

    public static String SavaAbnormal(String UPC,String PO,String STYLENUM,String YCYY,String YCXS,String BZ,String actiontype)
    {
        // Sends seven pairs to "scm/hwyc_mf": actiontype, then UPC, PONum, STYLENUM, YCYY, YCXS
        // and BZ, each taken from the parameter of the matching name.
        List<NameValuePair> list = new ArrayList<NameValuePair>();
        list.add(new BasicNameValuePair("actiontype", actiontype));
        list.add(new BasicNameValuePair("UPC", UPC));
        list.add(new BasicNameValuePair("PONum", PO));
        list.add(new BasicNameValuePair("STYLENUM", STYLENUM));
        list.add(new BasicNameValuePair("YCYY", YCYY));
        list.add(new BasicNameValuePair("YCXS", YCXS));
        list.add(new BasicNameValuePair("BZ", BZ));
        return WebUtil.getResultReuturnStr(PDACommonUrl.Path + "scm/hwyc_mf", list);

}
    /**
     * 库位移动
     * @param bzbh
     * @param User
     * @param ActionType
     * @param MoveBinNo
     * @param type
     * @return
     */
    public static String MOVING(String bzbh,String User, String ActionType,
			String MoveBinNo, int type) {
    	 // User goes out as MAKER, followed by actiontype and BZBH, to the "api/cw_move_act" route
    	 // that BatchLocation also uses.
    	 List<NameValuePair> list = new ArrayList<NameValuePair>(); 
         list.add(new BasicNameValuePair("MAKER", User));
         list.add(new BasicNameValuePair("actiontype", ActionType));
         list.add(new BasicNameValuePair("BZBH", bzbh));

         // SJCF is added only when type is exactly 61, so with type 60 the MoveBinNo value is left
         // out and the request has three pairs.
         if(type==61)
         {
             list.add(new BasicNameValuePair("SJCF", MoveBinNo));
         }
         return WebUtil.getResultReuturnStr(PDACommonUrl.Path + "api/cw_move_act", list);
}

    /**
     * 批量货位 移动
     * @param PackageID
     * @param User
     * @param ActionType
     * @param BinNo
     * @param type
     * @return
     */
    public static String BatchLocation(String PackageID,String User, String ActionType,
			String BinNo, int type) {
   	 // Starts with MAKER and actiontype, then chooses its extra keys by type.
   	 List<NameValuePair> list = new ArrayList<NameValuePair>(); 
        list.add(new BasicNameValuePair("MAKER", User));
        list.add(new BasicNameValuePair("actiontype", ActionType));

        // With type 70 the PackageID argument is sent as PackageID alone and BinNo is dropped.
        // With any other type, such as 71, the same argument is sent as PackageList, together with
        // BinNo.
        if(type == 70)
        {
            list.add(new BasicNameValuePair("PackageID", PackageID));
        }
        else
        {
            list.add(new BasicNameValuePair("PackageList", PackageID));
            list.add(new BasicNameValuePair("BinNo", BinNo));
        }
        return WebUtil.getResultReuturnStr(PDACommonUrl.Path + "api/cw_move_act", list);
}
    
    /**
     * 查询提交
     * @param CCH
     * @param ActionType
     * @return
     */
    public static String ScanBZBH(String CCH, String ActionType)
    {
        // Sends actiontype and CCH to "scm/ch_mf"; the CCH key appears in no other call.
        List<NameValuePair> list = new ArrayList<NameValuePair>();
        list.add(new BasicNameValuePair("actiontype", ActionType));
        list.add(new BasicNameValuePair("CCH", CCH));
        return WebUtil.getResultReuturnStr(PDACommonUrl.Path + "scm/ch_mf", list);
    }
    
    //称重扫描时数据传输方法
    public static String PoundsBzbh(String bzbh)
    {
    	 // The only calls here with a fixed actiontype; this one always sends "getdata_by_no", so
    	 // the caller passes only the box number, as BZBH.
    	 List<NameValuePair> list = new ArrayList<NameValuePair>(); 
         list.add(new BasicNameValuePair("actiontype", "getdata_by_no"));
         list.add(new BasicNameValuePair("BZBH", bzbh));
    	return WebUtil.getResultReuturnStr(PDACommonUrl.Path + "api/weight_act", list);
    }
    
    //称重成功，数据保存
    public static String PoundsSave(String bzbh,String weight,String maker)
    {
    	// Always sends actiontype "sh_weight". weight is a String passed through as given, so the
    	// caller decides its number format and units before calling.
    	List<NameValuePair> list = new ArrayList<NameValuePair>(); 
        list.add(new BasicNameValuePair("actiontype", "sh_weight"));
        list.add(new BasicNameValuePair("BZBH", bzbh));
        list.add(new BasicNameValuePair("WEIGHT", weight));
        list.add(new BasicNameValuePair("MAKER", maker));
        return WebUtil.getResultReuturnStr(PDACommonUrl.Path + "api/weight_act", list);
    }

}
