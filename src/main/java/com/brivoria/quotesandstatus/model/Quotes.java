/*
 * Holds one quote row, plus the table and column names DbHelper uses to build SQL and read values
 * from cursors.
 */
package com.brivoria.quotesandstatus.model;

public class Quotes {

    public static final String TABLE_QUOTES = "quotes";
    public static final String QUOTES_CATEGORY_ID = "category_id";
    /**
     * Integer flag column. Only the value 1 counts as liked in DbHelper.getLikedEnglishQuotes.
     */
    public static final String QUOTES_IS_LIKED = "liked";
    /**
     * Text column that DbHelper.likeEnglishQuote fills with the current time and that the
     * liked-quotes query sorts on.
     */
    public static final String QUOTES_UTP = "utp";
    public static final String QUOTES_ID = "_id";
    public static final String QUOTES_QUOTE = "quote";
    private int id;
    /**
     * Kept as text even though the SQL in DbHelper compares the category column with numeric
     * values.
     */
    private String categoryId;
    private String quote;
    private int isLiked;
    private String utp;

    /**
     * Fields stay at 0 or null until setters run. DbHelper returns such an empty object when a
     * lookup finds no row.
     */
    public Quotes() {
    }

    public String getCategoryId() {
        return categoryId;
    }

    public int getId() {
        return id;
    }

    public int getIsLiked() {
        return isLiked;
    }

    public String getQuote() {
        return quote;
    }

    public String getUtp() {
        return utp;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsLiked(int isLiked) {
        this.isLiked = isLiked;
    }

    public void setQuote(String quote) {
        this.quote = quote;
    }

    public void setUtp(String utp) {
        this.utp = utp;
    }
}
