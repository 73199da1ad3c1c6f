/*
 * Empty abstract base; subclasses still implement buildFileName from FileNameBuilder.
 */
package com.melsanor.business.language.utils;

public abstract class BaseFileNameBuilder implements FileNameBuilder {

}
