/*
 * Gson TypeToken that keeps the full generic type BaseModel<HomeModuleDataResponse> for parsing.
 */
package com.cyveria.sharingcampus.home.fragment

import com.cyveria.sharingcampus.common.model.BaseModel
import com.cyveria.sharingcampus.home.model.HomeModuleDataResponse
import com.google.gson.reflect.TypeToken

class ModuleDataType : TypeToken<BaseModel<HomeModuleDataResponse>>()
