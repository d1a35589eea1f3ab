/*
 * Carries one card transaction as a plain record: the constructor takes every column, getters
 * expose them, and only details, amount, card index and username can be replaced later. Nothing is
 * parsed, so dates and money stay as text and any comparison on them is the caller's job.
 */
package com.privinix.moh.vo;

/**
 * Value object for one row of the "activities" table, in its column order. Amounts and fares are
 * kept as the text the card website shows, such as "-$4.20".
 */
public class ActivityVO {
    private int id;
    /**
     * Test data reuses the same number on trips of different cards.
     */
    private int transactionNumber;
    /**
     * Text in the Utils.DATE_TIME_FORMAT pattern, a weekday then day/month/year and hours:minutes,
     * as the tests build it.
     */
    private String dateTime;
    private String mode;
    private String details;
    private String journeyNumber;
    private String fareApplied;
    private String fare;
    private String discount;
    private String amount;
    /**
     * Position of the card among the user's cards, counting from 0; stored lookups select trips by
     * this index together with username.
     */
    private int cardIndex;
    private String username;

    public ActivityVO(
            int id,
            int transactionNumber,
            String dateTime,
            String mode,
            String details,
            String journeyNumber,
            String fareApplied,
            String fare,
            String discount,
            String amount,
            int cardIndex,
            String username) {
        this.id = id;
        this.transactionNumber = transactionNumber;
        this.dateTime = dateTime;
        this.mode = mode;
        this.details = details;
        this.journeyNumber = journeyNumber;
        this.fareApplied = fareApplied;
        this.fare = fare;
        this.discount = discount;
        this.amount = amount;
        this.cardIndex = cardIndex;
        this.username = username;
    }

    public int getId() {
        return id;
    }

    public int getTransactionNumber() {
        return transactionNumber;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getMode() {
        return mode;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getJourneyNumber() {
        return journeyNumber;
    }

    public String getFareApplied() {
        return fareApplied;
    }

    public String getFare() {
        return fare;
    }

    public String getDiscount() {
        return discount;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public int getCardIndex() {
        return cardIndex;
    }

    public void setCardIndex(int cardIndex) {
        this.cardIndex = cardIndex;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Debug text only, for the activity log.
     */
    public String toString() {
        // Null fields print as null instead of failing; a trip numbered 6 on card 0 with amount
        // -$3.20 gives text starting TN = 6 and ending Amount = -$3.20 Card = 0.
        return "TN = " + this.transactionNumber + " " + this.dateTime + " " + this.details
                + " Amount = " + this.amount + " Card = " + this.cardIndex;
    }
}
