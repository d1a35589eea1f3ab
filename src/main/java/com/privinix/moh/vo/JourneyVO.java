/*
 * Pairs a journey number with the amount paid for it, held as a double; toString gives a short
 * debug line, e.g. number 12 paid 2.5 prints as JN = 12 Paid = 2.5.
 */
package com.privinix.moh.vo;

public class JourneyVO {
    private String journeyNo;
    private double journeyPaid;

    public JourneyVO(String journeyNo, double journeyPaid) {
        this.journeyNo = journeyNo;
        this.journeyPaid = journeyPaid;
    }

    public String getJourneyNo() {
        return journeyNo;
    }

    public void setJourneyNo(String journeyNo) {
        this.journeyNo = journeyNo;
    }

    public double getJourneyPaid() {
        return journeyPaid;
    }

    public void setJourneyPaid(double journeyPaid) {
        this.journeyPaid = journeyPaid;
    }

    public String toString() {
        return "JN = " + this.journeyNo + " Paid = " + this.journeyPaid;
    }
}
