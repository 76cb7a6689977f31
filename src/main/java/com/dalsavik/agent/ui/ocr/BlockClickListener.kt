package com.dalsavik.agent.ui.ocr
