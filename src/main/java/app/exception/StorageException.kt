package app.exception

import java.io.IOException

/**
 * 存储异常
 */
class StorageException : IOException()
