/*
 * Empty base class for server answers; it only carries the IJsonAble marker.
 */
package com.pelvivia.internal.response;

import com.pelvivia.util.json.IJsonAble;

public class BaseResponse implements IJsonAble {
}
