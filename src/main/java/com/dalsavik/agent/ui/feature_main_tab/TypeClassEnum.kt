/*
 * Names the three screens that ActivityContainerDrawerMenu can host.
 */
package com.dalsavik.agent.ui.feature_main_tab

enum class TypeClassEnum { CONFIG, SUPPORT, INFO }
