// Stand-in for a type of the bug-report SDK (com.syvinor.shake) that its bundled internals use;
// only the members they call.
package com.syvinor.shake.internal.domain.models;

import com.syvinor.shake.report.ReportType;

import java.util.List;

public class ShakeReport {
    private ReportType type;
    private List<String> threads;
    private String description;
    private String localScreenshot;
    private String localVideo;
    private String stackTrace;

    public void setLocalScreenshot(String localScreenshot) {
        this.localScreenshot = localScreenshot;
    }

    public void setLocalVideo(String localVideo) {
        this.localVideo = localVideo;
    }

    public void setStackTrace(String stackTrace) {
        this.stackTrace = stackTrace;
    }

    public static class Builder {
        private final ShakeReport report = new ShakeReport();

        public Builder setType(ReportType type) {
            report.type = type;
            return this;
        }

        public Builder setThreads(List<String> threads) {
            report.threads = threads;
            return this;
        }

        public Builder setDescription(String description) {
            report.description = description;
            return this;
        }

        public ShakeReport build() {
            return report;
        }
    }
}
