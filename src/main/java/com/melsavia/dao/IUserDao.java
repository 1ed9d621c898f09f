package com.melsavia.dao;

import com.melsavia.userlogin.UserDetailEntity;

public interface IUserDao{
    long insertUserDetails(UserDetailEntity userDetails);
    long updateUserDetail(UserDetailEntity rEntity);
    UserDetailEntity getUserDetail();
    long getUserDBID();
}
