/*
 * Empty class with no fields or methods, so it adds no state or behaviour of its own.
 */
package com.xy.vpnsdk.bean;

public class BaseListInfo {
}
