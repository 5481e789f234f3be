package com.google.android.gms.ads;

public final class R {
    public static final class string {
        public static final  int s1=2131689537;
        public static final  int s2=2131689538;
        public static final  int s3=2131689539;
        public static final  int s4=2131689540;
        public static final  int s5=2131689541;
        public static final  int s6=2131689542;
        /**
         * Seven int constants with consecutive values, each one greater than the one before.
         */
        public static final  int s7=2131689543;
    }
}
