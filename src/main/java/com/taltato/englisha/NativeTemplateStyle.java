package com.taltato.englisha;

/**
 * How a TemplateView draws its native ad. SetUpAds builds it with no options, so the template keeps
 * its own look.
 */
public class NativeTemplateStyle {

    public static class Builder {
        public NativeTemplateStyle build() {
            return new NativeTemplateStyle();
        }
    }
}
