package com.welreza.models;

/**
 * One question of the help FAQ, read from faqs.json.
 */
public class Faq implements Model {
    private String question;
    private String answer;
}
