package com.bellerio.http.entity.questionandanswer

/**
 * 提问人：姓名、与用户的关系、生辰（如 "公历 1990-03-05 08:30"）与性别
 */
class RelationShipEntity(
    var name: String = "",
    var relationship: String = "",
    var birthday: String = "",
    var gender: String = ""
)
