/*
 * Carries the generic type List<PlayerMultipleDomainData> so a Gson parser can read it through
 * getType.
 */
package com.elnerix.exercise.router.player

import com.google.gson.reflect.TypeToken

class FallbackDomainListType : TypeToken<List<PlayerMultipleDomainData>>()
