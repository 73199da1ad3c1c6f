/*
 * Subclasses MaxMin without adding any members or overrides.
 */
package util.compare

internal open class MaxMinExtended : MaxMin()
