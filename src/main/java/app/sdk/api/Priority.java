/*
 * Task priority levels, declared from most urgent to least, so ordinals run from 0 for IMMEDIATE
 * to 3 for LOW.
 */
package app.sdk.api;

/**
 * 任务优先级枚举
 */
public enum Priority {

    IMMEDIATE,
    HIGH,
    NORMAL,
    LOW;

    Priority() {
    }
}
