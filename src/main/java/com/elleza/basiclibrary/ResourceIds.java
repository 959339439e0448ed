package com.elleza.basiclibrary;

/**
 * Declares no members; library resource ids are exposed through IconIds and StyleIds.
 */
public final class ResourceIds {
}
