/** The tests draw for real, so that pictures decode and screenshots show what a user sees. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
package com.elleza.datetowhere.fragment;

import org.robolectric.annotation.GraphicsMode;
