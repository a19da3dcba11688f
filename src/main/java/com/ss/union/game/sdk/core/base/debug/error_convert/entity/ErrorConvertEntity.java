package com.ss.union.game.sdk.core.base.debug.error_convert.entity;

/**
 * One module error handed to the error convert service: module "01" init, "03" ad, "04" login,
 * "05" pay. A non-empty originBCErrorCode is used instead of originErrorCode.
 */
public class ErrorConvertEntity {
    public String module;
    public int originErrorCode;
    public String originBCErrorCode;
    public String errorMsg;

    /**
     * originBCErrorCode starts null. Set it after construction to replace the int code.
     */
    public ErrorConvertEntity(String module, int originErrorCode, String errorMsg) {
        this.module = module;
        this.originErrorCode = originErrorCode;
        this.errorMsg = errorMsg;
    }
}
