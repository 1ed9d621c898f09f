/*
 * Declares storing, updating and reading back user details, plus looking up their database row id.
 */
package com.dravavik.dao;

import com.dravavik.userlogin.UserDetailEntity;

public interface IUserDao{
    long insertUserDetails(UserDetailEntity userDetails);
    long updateUserDetail(UserDetailEntity rEntity);
    UserDetailEntity getUserDetail();
    long getUserDBID();
}
