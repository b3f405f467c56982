/*
 * Supplies, as a no-argument function, a localized domain keyword string read from the
 * synthesizer's context resources.
 */
package com.didi.sdk.foundation.tts.engine

import com.didi.sdk.foundation.tts.R

class DomainKeyWordsInitializer(private val synthesizer: TextToSpeechSynthesizer): () -> String {
    override fun invoke(): String = synthesizer.context.resources.getString(R.string.tts_domain_send_some_passenger)
}
