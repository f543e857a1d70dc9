/*
 * Holds one process's details for a crash report as an immutable value built through
 * ProcessDetails.Builder, nested under Session, Event and Application as the report is structured.
 * The builder's setters return the builder for chaining. build copies the values set so far into a
 * new ProcessDetails, so later setter calls on the same builder leave objects already built
 * unchanged. Only the pid can be read back.
 */
package report;

/**
 * A crash report, as far as crash.session builds it: the details of the app's processes.
 */
public final class CrashReport {

    public static final class Session {

        public static final class Event {

            public static final class Application {

                /**
                 * One running process of the app: its name, pid, importance, and whether it is
                 * the app's default process.
                 */
                public static final class ProcessDetails {
                    private final String processName;
                    private final int pid;
                    private final int importance;
                    private final boolean defaultProcess;

                    /**
                     * Fields never set on the builder keep Java defaults: a null name, pid and
                     * importance 0, and not the default process.
                     */
                    private ProcessDetails(Builder builder) {
                        this.processName = builder.processName;
                        this.pid = builder.pid;
                        this.importance = builder.importance;
                        this.defaultProcess = builder.defaultProcess;
                    }

                    public static Builder builder() {
                        return new Builder();
                    }

                    public int getPid() {
                        return pid;
                    }

                    public static final class Builder {
                        private String processName;
                        private int pid;
                        private int importance;
                        private boolean defaultProcess;

                        public Builder setProcessName(String processName) {
                            this.processName = processName;
                            return this;
                        }

                        public Builder setPid(int pid) {
                            this.pid = pid;
                            return this;
                        }

                        public Builder setImportance(int importance) {
                            this.importance = importance;
                            return this;
                        }

                        public Builder setDefaultProcess(boolean defaultProcess) {
                            this.defaultProcess = defaultProcess;
                            return this;
                        }

                        /**
                         * Each call returns a new object, so one builder can produce several
                         * ProcessDetails that share settings.
                         */
                        public ProcessDetails build() {
                            return new ProcessDetails(this);
                        }
                    }
                }
            }
        }
    }
}
