/*
 * An IOException that records which SDK step failed and an optional numeric status. The message
 * combines the stage with the status in decimal and hex; without a status it uses a timeout or
 * generic text. at() normalizes any throwable into this type. trace() renders the cause and
 * suppressed chain compactly for diagnostics.
 */
package cn.lanvavo.metro;

import com.telbedor.simkey.sdk.exception.RequestTimeException;

import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.TimeoutException;

final class SdkFailure extends IOException {
    final String stage;
    final Integer status;

    SdkFailure(String stage, Integer status, Throwable cause) {
        super(stage + (status != null
                ? "失败（" + format(status) + "）"
                : cause instanceof TimeoutException
                ? "超时，未收到 SDK 回执。" : "失败。"), cause);
        this.stage = stage;
        this.status = status;
    }

    static String format(int value) {
        // For example, 255 gives "255 / 0x000000FF" and -1 gives "-1 / 0xFFFFFFFF".
        return String.format(Locale.ROOT, "%d / 0x%08X", value, value);
    }

    static SdkFailure at(String stage, Throwable cause) {
        // An existing SdkFailure is returned as is, so the innermost stage wins over the stage
        // passed here.
        if (cause instanceof SdkFailure) return (SdkFailure) cause;
        Integer status = cause instanceof RequestTimeException
                ? ((RequestTimeException) cause).code : null;
        return new SdkFailure(stage, status, cause);
    }

    static String trace(Throwable error) {
        StringBuilder text = new StringBuilder();
        append(text, error, 0);
        return text.toString();
    }

    private static void append(StringBuilder text, Throwable error, int depth) {
        // The depth limit of 6 stops runaway nesting through causes and suppressed errors.
        if (error == null || depth >= 6) return;
        if (error instanceof SdkFailure) {
            SdkFailure failure = (SdkFailure) error;
            text.append(failure.stage);
            if (failure.status != null) text.append(" · ").append(format(failure.status));
        } else {
            text.append(error.getClass().getSimpleName());
            // Prints at most four frames, and leaves out line numbers that are not positive.
            for (int i = 0; i < Math.min(error.getStackTrace().length, 4); i++) {
                StackTraceElement item = error.getStackTrace()[i];
                text.append("\n  ").append(item.getClassName())
                        .append('.').append(item.getMethodName());
                if (item.getLineNumber() > 0) text.append('(')
                        .append(item.getLineNumber()).append(')');
            }
        }
        // The self-cause check avoids repeating an error that names itself as its cause.
        if (error.getCause() != null && error.getCause() != error) {
            text.append("\n原因 · ");
            append(text, error.getCause(), depth + 1);
        }
        for (Throwable item : error.getSuppressed()) {
            text.append("\n后续错误 · ");
            append(text, item, depth + 1);
        }
    }
}
