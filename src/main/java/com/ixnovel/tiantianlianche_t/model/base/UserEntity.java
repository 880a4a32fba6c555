package com.ixnovel.tiantianlianche_t.model.base;

import com.ixnovel.tiantianlianche_t.model.ProfileItem;

/**
 * The signed-in user's account part of TrainerInfo: the person shape of ProfileItem.
 */
public class UserEntity extends ProfileItem {
}
