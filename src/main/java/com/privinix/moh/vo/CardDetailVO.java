/*
 * Holds one card's details as loaded for display: identifiers, nickname, state, balances as both
 * raw integers and preformatted dollar text, activation flags, its position and the account it
 * belongs to. The widget provider asks CardDAO for one of these by card index and username, then
 * shows its display name and dollar balance. Values are only stored and returned, except that
 * reading the display name unescapes apostrophes.
 */
package com.privinix.moh.vo;

public class CardDetailVO {
    private int id;
    private String cardNumber;
    private String cardNickName;
    private String cardState;
    /**
     * Raw balance kept alongside cardBalanceInDollars; nothing here converts between them, so a
     * caller changing one through a setter must update the other itself.
     */
    private int cardBalance;
    private boolean active;
    /**
     * Same pairing as the balance: svPendingInDollars is separate text and is not derived from
     * this int.
     */
    private int svPending;
    private boolean toBeActivated;
    private String displayName;
    private String cardBalanceInDollars;
    private String currentCardBalanceInDollars;
    private String svPendingInDollars;
    /**
     * Together with accountUsername, this matches how the widget requests a card, since
     * CardDAO.getCardDetails takes an index and a username.
     */
    private int index;
    private String accountUsername;
    private String accountHolder;
    private String cardType;

    /**
     * Arguments are positional and neighbours often share a type (three ints among long runs of
     * Strings), so a swapped pair still compiles; keep call sites in exactly this order.
     */
    public CardDetailVO(
            int id, 
            String cardNumber, 
            String cardNickName, 
            String cardState, 
            int cardBalance, 
            boolean active,
            int svPending,
            boolean toBeActivated,
            String displayName,
            String cardBalanceInDollars,
            String currentCardBalanceInDollars,
            String svPendingInDollars,
            int index,
            String accountUsername,
            String accountHolder,
            String cardType) {
        this.id = id;
        this.cardNumber = cardNumber;
        this.cardNickName = cardNickName;
        this.cardState = cardState;
        this.cardBalance = cardBalance;
        this.active = active;
        this.svPending = svPending;
        this.toBeActivated = toBeActivated;
        this.displayName = displayName;
        this.cardBalanceInDollars = cardBalanceInDollars;
        this.currentCardBalanceInDollars = currentCardBalanceInDollars;
        this.svPendingInDollars = svPendingInDollars;
        this.index = index;
        this.accountUsername = accountUsername;
        this.accountHolder = accountHolder;
        this.cardType = cardType;
    }

    public String getAccountHolder() {
        return accountHolder;
    }

    public void setAccountHolder(String accountHolder) {
        this.accountHolder = accountHolder;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getAccountUsername() {
        return accountUsername;
    }

    public void setAccountUsername(String accountUsername) {
        this.accountUsername = accountUsername;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getCardNickName() {
        return cardNickName;
    }

    public void setCardNickName(String cardNickName) {
        this.cardNickName = cardNickName;
    }

    public String getCardState() {
        return cardState;
    }

    public void setCardState(String cardState) {
        this.cardState = cardState;
    }

    public int getCardBalance() {
        return cardBalance;
    }

    public void setCardBalance(int cardBalance) {
        this.cardBalance = cardBalance;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public int getSvPending() {
        return svPending;
    }

    public void setSvPending(int svPending) {
        this.svPending = svPending;
    }

    public boolean isToBeActivated() {
        return toBeActivated;
    }

    public void setToBeActivated(boolean toBeActivated) {
        this.toBeActivated = toBeActivated;
    }

    public String getDisplayName() {
        // Replaces each literal four-character sequence backslash, x, 2, 7 with an apostrophe, so
        // O\x27Brien becomes O'Brien, and writes the result back into the field; a second call
        // finds nothing left to replace.
        displayName = displayName.replace("\\x27", "'");
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getCardBalanceInDollars() {
        return cardBalanceInDollars;
    }

    public void setCardBalanceInDollars(String cardBalanceInDollars) {
        this.cardBalanceInDollars = cardBalanceInDollars;
    }

    public String getCurrentCardBalanceInDollars() {
        return currentCardBalanceInDollars;
    }

    public void setCurrentCardBalanceInDollars(String currentCardBalanceInDollars) {
        this.currentCardBalanceInDollars = currentCardBalanceInDollars;
    }

    public String getSvPendingInDollars() {
        return svPendingInDollars;
    }

    public void setSvPendingInDollars(String svPendingInDollars) {
        this.svPendingInDollars = svPendingInDollars;
    }

    public String toString() {
        // Returns the stored field directly, so it shows the unescaped name only after
        // getDisplayName has run at least once.
        return this.displayName;
    }
}
