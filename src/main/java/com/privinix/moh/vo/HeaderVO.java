package com.privinix.moh.vo;

/**
 * Header row of the activity list: the day (dd/MM/yyyy), the row type and that day's total spent.
 */
public class HeaderVO {
    private String header;
    private int type;
    private String spent;

    /**
     * Values are kept as given; spent is display text like the activity amounts and has no getter
     * in this class.
     */
    public HeaderVO(String header, int type, String spent) {
        this.header = header;
        this.type = type;
        this.spent = spent;
    }

    public String getHeader() {
        return header;
    }

    public int getType() {
        return type;
    }
}
