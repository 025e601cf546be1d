// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk): command type codes.
package com.tencent.mm.opensdk.constants;

public class ConstantsAPI {
    public static final int COMMAND_PAY_BY_WX = 5;
}
