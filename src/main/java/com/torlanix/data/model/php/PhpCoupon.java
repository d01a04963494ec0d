/*
 * Mirrors one coupon of the coupon service in public fields with snake_case names. The dates stay
 * strings, and nothing here parses them.
 */
package com.torlanix.data.model.php;

/**
 * A coupon of the coupon service: its kind, limits, period, texts, serial numbers and the member's status for it.
 */
public class PhpCoupon {
    public int id;
    public int user_coupon_id;
    public String name;
    public String type;
    public int type_id;
    public boolean isEnabled;
    public int count_limit;
    public int usage_limit;
    public String description;
    public String store;
    public String remark;
    public String use_start_date;
    public String use_end_date;
    public boolean user_take_status;
    public boolean user_usage_status;
    public String serial_number_origin_type;
    public String serial_number_barcode_type;
    /**
     * Sent together with serial_number1 to serial_number3; nothing here checks one against the
     * other.
     */
    public int serial_number_limit;
    public String serial_number1;
    public String serial_number2;
    public String serial_number3;
    public String family_famiport_button_name;
}
