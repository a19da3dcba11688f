package com.ss.union.game.sdk.core.base.debug.error_convert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belbevo.launch.Host;
import com.ss.union.game.sdk.core.base.debug.error_convert.entity.ErrorConvertEntity;
import com.ss.union.game.sdk.core.base.debug.error_convert.entity.ErrorInfo;
import com.ss.union.game.sdk.core.base.debug.error_convert.impl.ErrorConvertServiceImpl;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ErrorConvertServiceTest {

    @Test
    public void whitelistedCodesAreConvertedListedOnceAndReported() throws Exception {
        Host.start();
        Host.find("lg_privacy_policy_agree").performClick();
        Host.pass(2000);
        ErrorConvertServiceImpl service = ErrorConvertServiceImpl.getErrorConvertService();
        // Module "03" with code -203 converts to "A0390203". The repeat is listed once, and -999
        // is not whitelisted, so it is dropped.
        service.handleError(new ErrorConvertEntity("03", -203, "参数错误"));
        service.handleError(new ErrorConvertEntity("03", -203, "参数错误"));
        service.handleError(new ErrorConvertEntity("03", -999, "not listed"));

        List<ErrorInfo> errors = service.getAllConvertError();
        assertEquals(1, errors.size());
        assertEquals("A0390203", errors.get(0).code);
        // Each converted error is reported, which shows up in the "MonitorCrash" log.
        assertTrue(ShadowLog.getLogsForTag("MonitorCrash").stream().anyMatch(log -> log.msg.contains("A0390203")));
    }
}
