/*
 * A plain holder that is filled through its setters after the empty constructor. Both fields stay
 * null until set, so an unfilled row gives null for its id and its name.
 */
package com.brivoria.quotesandstatus.model;

/**
 * One row of the category table, as read by DbHelper.getEnglishCategories. The id names the
 * category's image, drawable/category&lt;id&gt;.
 */
public class Categories {

    private String id;
    private String categoryName;

    public Categories() {
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getId() {
        return id;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setId(String id) {
        this.id = id;
    }
}
