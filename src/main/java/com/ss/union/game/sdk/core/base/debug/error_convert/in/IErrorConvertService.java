package com.ss.union.game.sdk.core.base.debug.error_convert.in;

import com.ss.union.game.sdk.core.base.debug.error_convert.entity.ErrorConvertEntity;
import com.ss.union.game.sdk.core.base.debug.error_convert.entity.ErrorInfo;

import java.util.List;

/**
 * Converts module errors to SDK error codes and keeps the converted ones.
 */
public interface IErrorConvertService {

    void handleError(ErrorConvertEntity entity);

    /**
     * The converted errors so far. ErrorCodeAdapter copies the list before using it.
     */
    List<ErrorInfo> getAllConvertError();
}
