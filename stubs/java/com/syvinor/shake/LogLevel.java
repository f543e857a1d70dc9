// Stand-in for the bug-report SDK (com.syvinor.shake): the levels of Shake.log.
package com.syvinor.shake;

public enum LogLevel {
    DEBUG, INFO, WARN, ERROR
}
