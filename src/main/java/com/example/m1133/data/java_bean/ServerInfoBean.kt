/*
 * Describes one server's IP, country name and short name, chosen port and auto-select flag, plus
 * its port list. The list is a MutableList, so its entries can change after construction even
 * though the property cannot be reassigned.
 */
package com.example.m1133.data.java_bean

data class ServerInfoBean(
    val auto: Int,       //是否自动选择端口
    val p_conn: Int,     //端口
    val web_ip: String,    //服务IP
    val vpCountry: String, //国家名称
    val alissRemote: String, //国家简称
    val portsList: MutableList<PortBean>  //端口列表
) {
    /**
     * Lists all six properties in declaration order, and each PortBean in portsList renders
     * through its own toString.
     */
    override fun toString(): String {
        return "ServerInfoBean(auto=$auto, p_conn=$p_conn, web_ip=$web_ip, vpCountry=$vpCountry, alissRemote=$alissRemote, portsList=$portsList)"
    }
}
