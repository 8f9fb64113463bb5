/*
 * Annotation for parameters and fields holding scan file types; it is kept in source only.
 */
package com.mz.recovery.la.scan

@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FIELD)
@Retention(AnnotationRetention.SOURCE)
annotation class ScanFileType
