/*
 * Maps the server's numeric order status codes to enum constants, one constant for each code from
 * 1 to 13, each carrying a short label and a longer detail text.
 */
package com.elnerel.yxcz.api;

public enum OrderStatus {
	WAIT_FOR_PAY((short) 1, "待支付", "待支付"), PAY_FAILED((short) 2, "支付失败", "支付失败"), WAIT_FOR_DELIVERY(
			(short) 3, "待发货", "发货中"), WAIT_FOR_REFUND((short) 4, "待退款", "交易失败退款中"), WAIT_FOR_CONFIRM(
			(short) 5, "待确认收货", "待确认收货"), REFUND_COMPLETED((short) 6, "已退款", "退款成功"), SUCCEED(
			(short) 7, "已成功", "交易成功"), CLOSED((short) 8, "已关闭", "交易中"), ARBITRATION((short) 9,
			"仲裁中", "处理中"), SARS_FAILED((short) 10, "风控审核不通过", "支付失败"), WAIT_FOR_AUDIT(
			(short) 11, "待审核", "待发货"), AUDIT_FAILED((short) 12, "审核不通过", "待发货"), AUDIT_UNFREEZE(
			(short) 13, "审核失败已解封卡", "支付失败");

	private short code;

	private String label;

	private String detail;

	private OrderStatus(short code, String label, String detail) {
		this.code = code;
		this.label = label;
		this.detail = detail;
	}

	/**
	 * Scans values() in declaration order and returns the first match, so a code outside 1 to 13
	 * gives null and callers must check for it. Example: fromCode((short) 7) returns SUCCEED.
	 */
	public static OrderStatus fromCode(short code) {
		for (OrderStatus status : values()) {
			if (status.code == code)
				return status;
		}
		return null;
	}

	public final short getCode() {
		return this.code;
	}

	/**
	 * Detail text is not unique: codes 2, 10 and 13 share the same detail, so a detail can't be
	 * mapped back to one status.
	 */
	public final String getDetail() {
		return this.detail;
	}
}
