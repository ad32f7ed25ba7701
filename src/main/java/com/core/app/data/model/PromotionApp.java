/*
 * Display name and package of an app that PromotionAdapter lists.
 */
package com.core.app.data.model;

public class PromotionApp {
    public String name;
    public String packageName;
}
