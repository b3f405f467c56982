package com.didi.sdk.business.modesettings.view.base

/**
 * A part of the mode settings screen, shown by its presenter [P].
 */
interface IModeView<P>
