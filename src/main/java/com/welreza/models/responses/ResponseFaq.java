/*
 * Holds the FAQ entries of a response as a fixed-size list backed by the array passed to the
 * constructor.
 */
package com.welreza.models.responses;

import com.welreza.models.Faq;

import java.util.Arrays;
import java.util.List;

public class ResponseFaq extends ResponseGeneric {
    private List<Faq> faqs;

    public ResponseFaq(Faq[] faqs) {
        this.faqs = Arrays.asList(faqs);
    }

    public List<Faq> getFaqs() {
        return faqs;
    }
}
