package com.syribex.game.data.struct.client;

//账单记录
public class Struct_Bill {
	/**
	 * Pay fields describe a top-up and exchange fields an exchange. mBillStyle tells which
	 * applies.
	 */
	public String mBillID;				//账单号
	public String mPayTime;				//充值时间
	public int mPayMoney;				//充值金币数
	public int mPayStatus;				//充值状态(0:成功 1:受理已提交 2:失败 3:未提交 4:金币未到帐 5:kuku币支付成功 6:建行失败 7:充值交易看不到 8:支付宝失败 9:财付通失败 10:充值单子已交易)
	public String mExchangeTime;		//兑换时间
	public int mExchangeMoney;			//兑换金额
	public int mExchangeStatus;			//兑换状态(0:复核成功,已汇款 1:批准,未汇款 2:兑换单不存在 3:兑换单误录 4:兑换单复核失败)
	public int mBillStyle;				//账单性质(0:充值 1:兑换 2:活动)
	public int mGiftMoney;				//赠送金额
}
