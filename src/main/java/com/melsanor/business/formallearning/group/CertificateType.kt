/*
 * Maps each certificate kind to the integer code held in type.
 */
package com.melsanor.business.formallearning.group

enum class CertificateType(val type: Int) {
    Learning(1),

    Enterprise(2)

}
