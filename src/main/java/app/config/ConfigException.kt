package app.config

/*
    Remote config error.
 */
class ConfigException(msg:String) : Exception(msg)
