package jp.co.evtalix.app.model.auth
