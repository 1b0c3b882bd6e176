/*
 * Holds the company's greeting, signature, house style and theme in plain fields. The employee
 * count is private, stored in Common.Xor form, and read and written only through the static pair
 * below.
 */
package com.syribex.game.data.struct.client;

import com.syribex.game.component.Common;

//记录用户属性
public class Struct_UserCorpPara {
	public static final int LEVELLIMIT = 10;			//雇佣账上限
	
	public String mGreetings;						//门口寄语
	public String mSignature;						//公司签名
	public int mHouseStyle;							//房屋类型
	
	private int mEmployeeNum;							//当前已雇佣员工数
	public int mThemeIndex;							//企业装修风格
	
	/**
	 * Passing a null instance to either method throws NullPointerException.
	 */
	public static int getEmployeeNum(Struct_UserCorpPara sUserCorpPara) {
		return Common.Xor(sUserCorpPara.mEmployeeNum);
	}
	public static void setEmployeeNum(Struct_UserCorpPara sUserCorpPara, int employeeNum) {
		sUserCorpPara.mEmployeeNum = Common.Xor(employeeNum);
	}
}
