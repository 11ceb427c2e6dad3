// Stand-in for yzq zxing's Constant (com.yzq.zxinglibrary, not served by any registry): Intent
// keys and request codes of the scanner.
package com.yzq.zxinglibrary.common;

public class Constant {
    public static final String INTENT_ZXING_CONFIG = "zxingConfig";
    public static final String CODED_CONTENT = "codedContent";
    public static final int REQUEST_IMAGE = 10;
}
